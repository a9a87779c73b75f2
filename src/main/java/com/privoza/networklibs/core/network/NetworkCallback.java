package com.privoza.networklibs.core.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split in two: {@link #onSuccess} gets the body of a 2xx answer that carries data,
 * {@link #onFailed} gets everything else.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful()) {
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        } else if (body == null || (body instanceof NetResponse && ((NetResponse<?>) body).getData() == null)) {
            onFailed(new NetworkError("No data"));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(new NetworkError(t));
    }
}
