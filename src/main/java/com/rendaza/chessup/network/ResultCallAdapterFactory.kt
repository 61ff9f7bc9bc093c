package com.rendaza.chessup.network

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.coroutines.Continuation

/**
 * Lets service methods answer kotlin.Result: a 2xx response gives success with the body (null for
 * an empty body), any other response fails with HttpException, and a network error fails with that
 * error.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, callType)
        return object : CallAdapter<Any?, Call<Result<Any?>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any?>): Call<Result<Any?>> = ResultCall(call)
        }
    }
}

private class ResultCall<T>(private val delegate: Call<T>) : Call<Result<T>> {
    private fun toResult(response: Response<T>): Result<T> =
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            Result.success(response.body() as T)
        } else {
            Result.failure(HttpException(response))
        }

    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ResultCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
            }
        })
    }

    override fun execute(): Response<Result<T>> =
        Response.success(runCatching { delegate.execute() }.fold({ toResult(it) }, { Result.failure(it) }))

    override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}

/**
 * Creates a service whose suspend functions answer kotlin.Result. Retrofit hands the value back either by
 * resuming the caller (a boxed Result, as compiled callers expect) or, when the call completed before the
 * caller suspended, as the direct return value, where compiled callers of a Result-returning suspend
 * function expect the unboxed value; left boxed, that value was wrapped twice and the caller's cast failed.
 * This unboxes the direct value, so both ways agree.
 */
fun <T> Retrofit.createResultService(service: Class<T>): T {
    val target = create(service)
    val unbox = Result::class.java.getDeclaredMethod("unbox-impl")
    return service.cast(Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        val value = try {
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        if (value is Result<*> && args?.lastOrNull() is Continuation<*>) unbox.invoke(value) else value
    })
}
