/*
 * Callback interface with a single no-argument method invoked on close.
 */
package base.libs.myinterface;

public interface IClose {
	public void onClose();
}
