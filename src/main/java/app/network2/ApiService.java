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

    @DELETE
    @Headers("Content-Type: application/json")
    Call<ResponseBody> deleteJson(
            @Url String str,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );

    /**
     * Form fields travel in the body of a DELETE; the JSON DELETE variant above sends no body.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteForm(
            @Url String str,
            @FieldMap Map<String, String> map,
            @QueryMap Map<String, String> map2,
            @HeaderMap Map<String, String> map3
    );

    @Multipart
    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> deleteMultipart(
            @Url String str,
            @Part List<MultipartBody.Part> list,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );

    @GET
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getJson(
            @Url String str,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );

    /**
     * The fixed Content-Type header marks the body as JSON; query and header maps are added on top
     * of it.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<ResponseBody> postJson(
            @Url String str,
            @Body RequestBody requestBody,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(
            @Url String str,
            @FieldMap Map<String, String> map,
            @QueryMap Map<String, String> map2,
            @HeaderMap Map<String, String> map3
    );

    @PUT
    @Headers("Content-Type: application/json")
    Call<ResponseBody> putJson(
            @Url String str,
            @Body RequestBody requestBody,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );

    @FormUrlEncoded
    @PUT
    Call<ResponseBody> putForm(
            @Url String str,
            @FieldMap Map<String, String> map,
            @QueryMap Map<String, String> map2,
            @HeaderMap Map<String, String> map3
    );

    @Multipart
    @POST
    Call<ResponseBody> postMultipart(
            @Url String str,
            @Part List<MultipartBody.Part> list,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );

    @Multipart
    @PUT
    Call<ResponseBody> putMultipart(
            @Url String str,
            @Part List<MultipartBody.Part> list,
            @QueryMap Map<String, String> map,
            @HeaderMap Map<String, String> map2
    );
}
