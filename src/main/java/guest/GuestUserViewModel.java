/*
 * Manages an account's guest users. Each request method builds a form map that includes the stored
 * language code and posts it through a lazily created GuestResponseModule under a request tag.
 * Replies come back into onResponse. onResponse turns any error into an ApiError on resultData and
 * routes each success by its tag to one LiveData per operation, which observers watch. The
 * repository is created on first use, with this view model passed to its constructor.
 */
package guest;

import androidx.lifecycle.MutableLiveData;

import app.api2.BaseApi;
import app.apierror.ApiError;
import dd.PaymentViewModel;
import app.guest.GuestResponseModule;
import app.guestuser.GuestUser;
import prefs.PreferenceStore;
import app.result.Result;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

public final class GuestUserViewModel extends PaymentViewModel {

  /**
   * kotlin.Lazy builds the GuestResponseModule on the first getRepository call and returns that
   * same instance afterwards.
   */
  public final Lazy repository$delegate = LazyKt.lazy(new RepositoryFactory());

  public final GuestResponseModule getRepository() {
    return (GuestResponseModule)this.repository$delegate.getValue();
  }

  /**
   * Set only from successful "GET_GUEST_USERS_TAG" replies whose data is a List.
   */
  public final MutableLiveData<List<GuestUser>> guestUsers = new MutableLiveData();

  /**
   * Holds the message String from a successful "INVITE_GUEST_USER" reply.
   */
  public final MutableLiveData<String> inviteGuestUser = new MutableLiveData();

  /**
   * Holds the message String from a successful "UPDATE_GUEST_USER_TAG" reply.
   */
  public final MutableLiveData<String> updateTagResult = new MutableLiveData();

  /**
   * Holds the message String from a successful "REVOKE_GUEST_USER" reply.
   */
  public final MutableLiveData<String> revokeGuestUser = new MutableLiveData();

  /**
   * Holds the message String from a successful "RESEND_INVITATION" reply.
   */
  public final MutableLiveData<String> resendInvitation = new MutableLiveData();

  @Override
  public void onResponse(String request_name, Result<?> result) {
    if ((result instanceof Result.Error)) {
      // Every failure goes to the shared resultData, carrying the request tag, the message and the
      // status code, whichever request failed.
      resultData.setValue(
          new ApiError(
          request_name,
          ((Result.Error) result).errMessage,
          ((Result.Error)result).statusCode,
          null,
          null,
          24));
      return;
    }
    if ((result instanceof Result.Success)) {
      String key = request_name;
      if (key == null) {
        return;
      }
      switch (key) {
        case "INVITE_GUEST_USER": {
          Object data = ((Result.Success)result).data;
          // Data that is not a String is dropped, e.g. a null or numeric payload leaves
          // inviteGuestUser unchanged.
          String message3 = data instanceof String ? (String)data : null;
          if (message3 != null) {
            inviteGuestUser.setValue(message3);
          }
          break;
        }
        case "RESEND_INVITATION": {
          Object data = ((Result.Success)result).data;
          String message = data instanceof String ? (String)data : null;
          if (message != null) {
            resendInvitation.setValue(message);
          }
          break;
        }
        case "GET_GUEST_USERS_TAG": {
          Object data = ((Result.Success)result).data;
          // Only the List type is checked, not the type of its elements.
          List<GuestUser> list = data instanceof List ? (List)data : null;
          if (list != null) {
            guestUsers.setValue(list);
          }
          break;
        }
        case "UPDATE_GUEST_USER_TAG": {
          Object data = ((Result.Success)result).data;
          String message2 = data instanceof String ? (String)data : null;
          if (message2 != null) {
            updateTagResult.setValue(message2);
          }
          break;
        }
        case "REVOKE_GUEST_USER": {
          Object data = ((Result.Success)result).data;
          String message4 = data instanceof String ? (String)data : null;
          if (message4 != null) {
            revokeGuestUser.setValue(message4);
          }
          break;
        }
        default:
          break;
      }
    }
  }

  public final void revokeGuestUserAccess(long requestId) {
    GuestResponseModule repository = getRepository();
    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("RequestID", Long.valueOf(requestId));
    // Each request adds LanguageCode from preferences, defaulting to "EN".
    String lang_code = PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
    hashMap.put("LanguageCode", lang_code);
    // The tag given here is the key onResponse switches on, so it must match a case there for the
    // reply to reach revokeGuestUser.
    BaseApi.sendPostForm$default(repository, "Account/RevokeGuestUserAccess", "REVOKE_GUEST_USER", hashMap, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Invites a new guest to the account; the reply arrives under "INVITE_GUEST_USER".
   */
  public final void inviteGuestUser(long userId, String guestName, String guestEmail, int roleId, String accessExpiryDate,
      String utilityAccountNumber) {
    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("UserID", Long.valueOf(userId));
    hashMap.put("GuestName", guestName);
    hashMap.put("GuestEmailAddress", guestEmail);
    hashMap.put("RoleId", Integer.valueOf(roleId));
    // accessExpiryDate is sent exactly as passed in; this method does no date formatting.
    hashMap.put("AccessExpiryDate", accessExpiryDate);
    hashMap.put("UtilityAccountNumber", utilityAccountNumber);
    hashMap.put("LanguageCode", PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4));
    BaseApi.sendPostForm$default(getRepository(), "Account/InviteGuestUser", "INVITE_GUEST_USER", hashMap, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Changes an existing guest's role and access period; the reply arrives under
   * "UPDATE_GUEST_USER_TAG".
   */
  public final void updateGuestUser(long requestId, int roleId, String accessExpiryDate) {
    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("RequestID", Long.valueOf(requestId));
    hashMap.put("RoleId", Integer.valueOf(roleId));
    hashMap.put("AccessExpiryDate", accessExpiryDate);
    hashMap.put("LanguageCode", PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4));
    // The tag does not follow the method name; the reply lands in updateTagResult.
    BaseApi.sendPostForm$default(getRepository(), "Account/UpdateGuestUser", "UPDATE_GUEST_USER_TAG", hashMap, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Sends the invitation e-mail again; the reply arrives under "RESEND_INVITATION".
   */
  public final void resendInvitation(long requestId) {
    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("RequestID", Long.valueOf(requestId));
    hashMap.put("LanguageCode", PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4));
    BaseApi.sendPostForm$default(getRepository(), "Account/ResendGuestInvitation", "RESEND_INVITATION", hashMap, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Factory lambda for the lazy repository delegate; being an inner class, it reaches the
   * enclosing view model through GuestUserViewModel.this.
   */
  private final class RepositoryFactory extends Lambda implements Function0 {

    RepositoryFactory() {
      super(0);
    }

    @Override
    public Object invoke() {
      return new GuestResponseModule(GuestUserViewModel.this);
    }
  }
}
