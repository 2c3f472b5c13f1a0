package app.network2;

import gm.MultipartBody;
import gm.RequestBody;
import gm.ResponseBody;

import in.Call;

import java.util.List;
import java.util.Map;

import kn.Body;
import kn.DELETE;
import kn.FieldMap;
import kn.FormUrlEncoded;
import kn.GET;
import kn.HTTP;
import kn.HeaderMap;
import kn.Headers;
import kn.Multipart;
import kn.POST;
import kn.PUT;
import kn.Part;
import kn.QueryMap;
import kn.Url;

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
    @DELETE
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
