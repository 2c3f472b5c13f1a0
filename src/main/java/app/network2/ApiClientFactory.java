/*
 * Exposes the ApiClient constructor as a two-argument function. The shared instance is built once,
 * and each invoke casts its arguments to a Context and a CertificatePinData, rejects a null
 * context and returns a new ApiClient.
 */
package app.network2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public final class ApiClientFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    public static final ApiClientFactory instance = new ApiClientFactory();

    public ApiClientFactory() {
        super(2, ApiClient.class, "<init>", "<init>(Landroid/content/Context;Lcom/pelnelio/scmretrofit/CertificatePinData;)V", 0);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Context context = (Context) o;
        CertificatePinData certificatePinData = (CertificatePinData) o1;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new ApiClient(context, certificatePinData);
    }
}
