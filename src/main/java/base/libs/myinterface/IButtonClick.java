/*
 * Callback interface with one no-argument method, onClick, for click handling.
 */
package base.libs.myinterface;

public interface IButtonClick {
	public abstract void onClick();
}
