/*
 * Declares generic Retrofit endpoints that take the target address at call time through @Url, so
 * one interface serves any path on the base URL or a full URL. Each method also takes query and
 * header maps that are merged into the request. Request data comes in one of three shapes: a
 * prebuilt JSON RequestBody, URL-encoded form fields, or multipart parts. Every method returns an
 * unexecuted Call of raw ResponseBody, so the caller chooses between execute and enqueue and
 * parses the bytes itself.
 */
package app.network2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * No body is sent here; the fixed Content-Type line is still added to the request headers.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    Call<ResponseBody> deleteJson(
            @Url String url,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteForm(
            @Url String url,
            @FieldMap Map<String, String> fields,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @Multipart
    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @GET
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getJson(
            @Url String url,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * The caller builds the RequestBody, so its encoding and media type are fixed before the call
     * reaches this method.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<ResponseBody> postJson(
            @Url String url,
            @Body RequestBody requestBody,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Field map entries are URL-encoded into the body; Retrofit rejects a null key or a null value
     * in this map, and in the query and header maps.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(
            @Url String url,
            @FieldMap Map<String, String> fields,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @PUT
    @Headers("Content-Type: application/json")
    Call<ResponseBody> putJson(
            @Url String url,
            @Body RequestBody requestBody,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putForm(
            @Url String url,
            @FieldMap Map<String, String> fields,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @Multipart
    @POST
    Call<ResponseBody> postMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @Multipart
    @PUT
    Call<ResponseBody> putMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );
}
