/*
 * Shows one notification message and its reply thread. onViewCreated reads the message from the
 * fragment arguments as JSON, fills the header texts and the thread list, sends a mark-read
 * request and then fetches the message body. Requests go through the view model's repository as
 * form posts, each sent with a tag such as "GET_NOTIFICATIONS_DETAIL"; results come back to the
 * observers registered in setObservers, and dispatchAction sends a request again by its tag.
 * Replies are written in an AttachmentSheet whose listener either sends the text at once or first
 * uploads an attachment. initViewModel must run before setObservers or any request, because every
 * read of viewModel throws while it is still null.
 */
package app.messagedetail;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.address.ChooserUtils;
import app.api2.BaseApi;
import app.callback.ResultListener;
import app.dashboard.ClickDispatcher;
import app.dashboard.tiles.ContentAdapter;

import app.demandresponse.LiveDataObserver;
import app.mediapicker.CommonHelpers;
import app.notification.MessageAttachment;
import app.notification.NotificationMessage;
import app.notification2.AttachmentUploader;
import app.notifications.NotificationViewModel;
import app.observers.ObserverDispatcher;
import app.query.DbActionTask;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ItemsListener;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

import decoration.SpacingItemDecoration;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import userprofile.UserInfo;

public final class MessageDetailFragment extends BaseFragment {
    public static final int NONE_ID = 0;
    /**
     * Message shown by this screen, parsed from the arguments in onViewCreated. It stays null when
     * that argument is missing or blank; fetchMessageDetail and toggleSaved then do nothing, while
     * sendReply throws.
     */
    public NotificationMessage selectedMessage;
    /**
     * Reply being sent. The sheet's onSend builds a fresh one on each send, sendReply reads it,
     * and a POST_MESSAGE_REPLY retry resends the latest one unchanged.
     */
    public NotificationMessage pendingReply;
    /**
     * Copied from the message's isSaved and isTrashed flags. createHeader uses them to draw the
     * star state and to choose between the star and the put-back icon.
     */
    public boolean isStarred;
    public boolean isArchived;
    public ContentAdapter threadAdapter;
    public AttachmentSheet replyView;
    public NotificationViewModel viewModel;
    /**
     * Views found by findCachedView, keyed by view id. The map is cleared in onDestroyView so that
     * an id never maps to a view of a destroyed layout.
     */
    public Map<Integer, View> viewCache;
    /**
     * The one list instance handed to threadAdapter. It is changed in place and the adapter is
     * then notified; the list is never replaced.
     */
    public ArrayList<NotificationMessage> messageList;
    /**
     * Names the status change that a retry of an UPDATE_NOTIFICATIONS_DETAIL request should
     * repeat. It starts as "none", which dispatchAction handles like "save" or "unsave" by calling
     * toggleSaved.
     */
    public String statusAction;
    /**
     * Reply sheet callbacks, created once per fragment instance and handed to the sheet again when
     * dispatchAction retries an upload.
     */
    public final AttachmentSheet.AttachmentSheetListener attachmentListener;
    /**
     * Builds the thread adapter's listener on its first read in onViewCreated and returns that
     * same instance on every later read, including after the view is recreated.
     */
    public final Lazy adapterLazy;

    public MessageDetailFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.messageList = new ArrayList<>();
        this.statusAction = "none";
        this.attachmentListener = new AttachmentSheet.AttachmentSheetListener() {
            @Override
            public void onAttached(ItemsListener itemsListener) {
                MessageDetailFragment.this.showAttachmentChooser(itemsListener);
            }

            // Asks the user to confirm discarding the reply and returns false, so isBackEnabled
            // does not collapse the sheet itself; what happens next is left to the dialog's
            // buttons.
            @Override
            public boolean hasAttachments() {
                FragmentActivity activity = MessageDetailFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.Builder builder = new ScmAlertDialog.Builder(activity);
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                builder.getController().setTitle(helper.getLocalizedResourceString(R.string.ML_Confirmation));
                builder.setMessage(helper.getLocalizedResourceString(R.string.ML_discard_message));
                builder.getController().setPositiveText(helper.getLocalizedResourceString(R.string.ML_EFFICIENCY_Yes));
                builder.getController().setPositiveListener(new SheetClickListener(MessageDetailFragment.this, 2));
                builder.getController().setNegativeText(helper.getLocalizedResourceString(
                        R.string.ML_CustomerRegistration_rdb_Poolno));
                builder.getController().setNegativeListener(new TrashSheetClickListener(MessageDetailFragment.this, 2));
                builder.build().getAlertDialog().show();
                return false;
            }

            @Override
            public void onAttachmentSelected(MessageAttachment attachment) {
                AttachmentViewerActivity.start(GlobalAccess.getAppContext(), attachment);
            }

            @Override
            public void onSend(String message, ArrayList<MessageAttachment> attachments) {
                Intrinsics.checkNotNullParameter(attachments, "attachments");
                pendingReply = new NotificationMessage();
                NotificationMessage reply = pendingReply;
                if (reply != null) {
                    reply.body = message;
                }

                if (reply != null) {
                    // ArrayList.clone makes a shallow copy: later changes to the caller's list
                    // leave the reply's list alone, but the attachment objects themselves are
                    // shared.
                    ArrayList copy = (ArrayList) attachments.clone();
                    Intrinsics.checkNotNullParameter(copy, "<set-?>");
                    reply.attachments = copy;
                }

                AttachmentSheet sheet = replyView;
                if (sheet != null) {
                    sheet.collapse();
                }

                if (attachments.isEmpty()) {
                    sendReply();
                } else {
                    dismissKeyboard();
                    NotificationViewModel model = viewModel;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    // first throws on an empty list, but this branch runs only when the list is
                    // not empty.
                    File file = new File(CollectionsKt.first(attachments).filePath);
                    model.getRepository().uploadAttachment("UPLOAD_ATTACHMENT", file);
                }
            }

            @Override
            public void onCancel() {
                AttachmentSheet sheet = replyView;
                if (sheet != null) {
                    sheet.collapse();
                }
            }
        };
        this.adapterLazy = LazyKt.lazy(new Function0<AttachmentListener>() {
            @Override
            public AttachmentListener invoke() {
                return new AttachmentListener(MessageDetailFragment.this);
            }
        });
    }

    /**
     * Consumes the back press only while the reply sheet is expanded, returning true then and
     * false otherwise, including when there is no sheet. On the expanded path the sheet collapses
     * when it has no listener or when its listener's hasAttachments returns true. The fragment's
     * own listener returns false after opening its discard dialog, so the sheet stays open while
     * that dialog is shown.
     */
    @Override
    public boolean isBackEnabled() {
        AttachmentSheet sheet = this.replyView;
        if (sheet != null) {
            Intrinsics.checkNotNull(sheet);
            boolean handled;
            // 3 is the expanded sheet state
            if (sheet.behavior.getState() == 3) {
                AttachmentSheet.AttachmentSheetListener listener = sheet.listener;
                if (listener != null ? listener.hasAttachments() : true) {
                    sheet.collapse();
                }
                handled = true;
            } else {
                handled = false;
            }
            if (handled) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the toolbar's right icons in order: delete first, then one more icon. That second
     * icon is a star toggle, filled when isStarred, or a put-back icon in place of the star when
     * the message is archived. All icons use the same integer size resource.
     */
    @Override
    public ToolbarData createHeader() {
        ArrayList list = new ArrayList<>();
        String deleteIcon = ResourceUtils.getString(R.string.scm_delete,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        list.add(new ToolbarRightIcon(deleteIcon, new DeleteClickListener(this, 0), 1,
                this.getLocalizedString(R.string.ML_Delete), CommonHelpers.getIntegerResource(R.integer.int_25)));
        if (!this.isArchived) {
            String starIcon = ResourceUtils.getString(this.isStarred ? R.string.scm_star_filled
                    : R.string.scm_star_blank,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            list.add(new ToolbarRightIcon(starIcon, new SheetClickListener(this, 0), 1,
                    this.getLocalizedString(R.string.ML_Starred), CommonHelpers.getIntegerResource(R.integer.int_25)));
        } else {
            String putBackIcon = ResourceUtils.getString(R.string.scm_notification_put_back,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            list.add(new ToolbarRightIcon(putBackIcon, new TrashSheetClickListener(this, 0), 1,
                    this.getLocalizedString(R.string.ML_Put_Back), CommonHelpers.getIntegerResource(R.integer.int_25)));
        }

        ToolbarData header = BaseFragment.buildTitledHeader$default(this, "", list, false, 4, null);
        ToolbarData.setMargin(header, 0.0F, 1);
        return header;
    }

    /**
     * Registers an observer on each of five view model results, with the fragment as lifecycle
     * owner. Each observer therefore receives values only while the fragment is started and is
     * removed when the fragment is destroyed. viewModel must already be set by initViewModel, or
     * the first read throws.
     */
    @Override
    public void setObservers() {
        NotificationViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        model.notificationDetails.observe(this, new ResultObserver(this, 0));

        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        model.updateResult.observe(this, new ObserverDispatcher(this, 17));

        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        model.attachmentResult.observe(this, new app.demandresponse.ObserverDispatcher(this, 12));

        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        model.messageReplyResult.observe(this, new LiveDataObserver(this, 8));

        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        model.errorData.observe(this, new ResultObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);

        return rootView;
    }

    /**
     * The fragment can outlive its view, so the cached views are dropped here; otherwise a new
     * view would be served references into the old layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A missing or blank "com.pelnelio.scm_MESSAGE" argument leaves selectedMessage null, so
        // nothing is marked read or fetched below.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Bundle args = this.getArguments();
            if (StringHelpersKt.isNotBlank(args != null ? args.getString("com.pelnelio.scm_MESSAGE") : null)) {
                args = this.getArguments();
                Intrinsics.checkNotNull(args);
                String json = args.getString("com.pelnelio.scm_MESSAGE");
                Intrinsics.checkNotNull(json);
                NotificationMessage message = NotificationMessage.fromJson(new JSONObject(json));
                this.selectedMessage = message;
                this.isStarred = message.isSaved;
                this.isArchived = message.isTrashed;
            }
        }

        // The reply button is made visible and then wired to a click listener. Both lookups go
        // through findCachedView, so only the first one searches the layout.
        SCMButton replyButton = (SCMButton) this.findCachedView(R.id.btnReply);
        if (replyButton != null) {
            StringHelpersKt.show(replyButton);
        }

        replyButton = (SCMButton) this.findCachedView(R.id.btnReply);
        if (replyButton != null) {
            replyButton.setOnClickListener(new DeleteClickListener(this, 1));
        }

        RecyclerView threadView = (RecyclerView) this.findCachedView(R.id.rcvMessageThread);
        if (threadView != null) {
            threadView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }

        threadView = (RecyclerView) this.findCachedView(R.id.rcvMessageThread);
        if (threadView != null) {
            ChooserUtils.setDefaultItemAnimator(threadView);
        }

        // Unlike the other lookups this one has no null check, so the layout must contain
        // rcvMessageThread.
        Context context = ((RecyclerView) this.findCachedView(R.id.rcvMessageThread)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "rcvMessageThread.context");
        // The divider height and the two side insets come from dimension resources in pixels; the
        // insets are truncated to whole pixels and then passed as floats.
        int dividerHeight = (int) GlobalAccess.getAppContext().getResources().getDimension(R.dimen.margin_1dp);
        float startMargin = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
        float endMargin = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
        SpacingItemDecoration decoration = new SpacingItemDecoration(context, dividerHeight, 0, false, false,
                startMargin, endMargin, 12);
        FragmentActivity activity = this.getActivity();
        TypedValue typedValue = ChooserUtils.newTypedValue(activity);
        activity.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue, true);
        int type = typedValue.type;
        // use the resolved value only when it is a color int
        int color = type >= 28 && type <= 31 ? typedValue.data : -1;
        // The fallback -1, read as an ARGB int, is opaque white; it is used when the resolved
        // theme attribute is not a color.
        decoration.paint.setColor(color);
        threadView = (RecyclerView) this.findCachedView(R.id.rcvMessageThread);
        if (threadView != null) {
            threadView.addItemDecoration(decoration);
        }

        ArrayList<NotificationMessage> messages = this.messageList;
        ResultListener listener = (ResultListener) this.adapterLazy.getValue();
        // A new adapter is made each time the view is built, but it always wraps the same
        // messageList and the same lazily created listener.
        this.threadAdapter = new ContentAdapter(messages, listener);
        threadView = (RecyclerView) this.findCachedView(R.id.rcvMessageThread);
        if (threadView != null) {
            threadView.setAdapter(this.threadAdapter);
        }

        CardView replyCard = (CardView) this.findCachedView(R.id.cvMessageReply);
        if (replyCard != null) {
            // Without the reply card in the layout no new sheet is made here.
            this.replyView = new AttachmentSheet(replyCard, null, 2);
        }

        if (this.selectedMessage != null) {
            TextView refNumberView = (SCMTextView) this.findCachedView(R.id.tvMessageRefNumber);
            if (refNumberView != null) {
                String label = ChooserUtils.getLocalizedString(R.string.ML_Account,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code preference falls back to "EN". When the label cache is empty,
                // the labels for that language are loaded on a single-use executor and this thread
                // blocks on the result. A failed load is only logged, and the lookup below then
                // finds nothing.
                String lang = (String) PreferenceStore.getPreference$default(
                        "com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(lang, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logError(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.logError(e);
                    }
                }

                // A missing or blank cached label keeps the localized string resource. With label
                // L and account number 12345 the view reads "L: 12345 ".
                String text = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isBlank(text)) {
                    Intrinsics.checkNotNull(text);
                    label = text;
                }

                NotificationMessage message = this.selectedMessage;
                if (message == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("message");
                }

                refNumberView.setText(label + ": " + message.utilityAccountNumber + " ");
            }

            TextView subjectView = (SCMTextView) this.findCachedView(R.id.tvMessageSubject);
            if (subjectView != null) {
                NotificationMessage message = this.selectedMessage;
                if (message == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("message");
                }

                subjectView.setText(message.subject);
            }

            TextView topicView = (SCMTextView) this.findCachedView(R.id.tvMessageTopic);
            if (topicView != null) {
                NotificationMessage message = this.selectedMessage;
                if (message == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("message");
                }

                topicView.setText(message.topic);
            }

            NotificationMessage message = this.selectedMessage;
            if (message == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }

            // The thread is reset so that it holds only the selected message.
            this.messageList.clear();
            this.messageList.add(message);
            RecyclerView.Adapter adapter = this.threadAdapter;
            if (adapter != null) {
                adapter.notifyItemRangeInserted(0, this.messageList.size() - 1);
            }

            NotificationViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            message = this.selectedMessage;
            if (message == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }

            // Mark-read request. UserID comes from the account info, or is empty. AccountNumber
            // comes from a user query on a single-use executor that this thread waits for, and
            // stays empty when the query fails or the user has no number.
            String messageId = message.messageId;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            AttachmentUploader repository = model.getRepository();
            HashMap map = new HashMap<>();
            AccountInfo accountInfo = ResourceUtils.getAccountInfo(AppHelpers.Companion, map, "LanguageCode");
            String accountNumber = "";
            String userId;
            if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
                userId = "";
            }

            map.put("UserID", userId);
            DbActionTask task = DbActionTask.USER_QUERY;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            Object result = null;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }

            UserInfo user = (UserInfo) result;
            if (user != null) {
                String number = user.accountNumber;
                if (number != null) {
                    accountNumber = number;
                }
            }

            map.put("AccountNumber", accountNumber);
            // MessageId is sent as a JSON array holding the one id, and IsRead as the string "1".
            JSONArray messageIds = new JSONArray();
            messageIds.put(messageId);
            map.put("MessageId", messageIds);
            map.put("IsRead", "1");
            // Posted under the UPDATE_NOTIFICATIONS_DETAIL tag, the same tag that the star, trash,
            // put-back and delete changes use.
            BaseApi.sendPostForm$default(repository, "Notification/UpdateMessageDetails",
                    "UPDATE_NOTIFICATIONS_DETAIL", map, null, null, false,
                    false, 0, null, false,
                    952, null);
        }

        // This runs even when no message was parsed; fetchMessageDetail then does nothing.
        this.fetchMessageDetail();
    }

    /**
     * Requests the body of selectedMessage under the GET_NOTIFICATIONS_DETAIL tag, which
     * dispatchAction uses to call this method again on a retry. It does nothing when no message is
     * selected. The form carries UserID, TimeOffset, AccountNumber and the message id. Each user
     * field falls back to an empty string when its lookup fails or returns null.
     */
    public final void fetchMessageDetail() {
        if (this.selectedMessage != null) {
            this.dismissKeyboard();
            NotificationViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            NotificationMessage message = this.selectedMessage;
            if (message == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }

            String messageId = message.messageId;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            AttachmentUploader repository = model.getRepository();
            HashMap map = new HashMap<>();
            AccountInfo accountInfo = ResourceUtils.getAccountInfo(AppHelpers.Companion, map, "LanguageCode");
            String accountNumber = "";
            String userId;
            if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
                userId = "";
            }

            map.put("UserID", userId);
            // Each user query runs on its own single-use executor while the calling thread waits
            // for it. A failure is logged and treated as no user.
            DbActionTask task = DbActionTask.USER_QUERY;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
                result = null;
            }

            UserInfo user = (UserInfo) result;
            String timeOffset;
            if (user == null || (timeOffset = user.timeOffset) == null) {
                timeOffset = "";
            }

            map.put("TimeOffset", timeOffset);
            // The user query runs a second time to read the account number. The two results are
            // read independently, so a failure in one leaves only its own field empty.
            DbActionTask secondTask = DbActionTask.USER_QUERY;
            ExecutorService secondService = Executors.newSingleThreadExecutor();
            Future secondFuture = secondService.submit(secondTask);
            secondService.shutdown();
            Object secondResult = null;
            try {
                secondResult = secondFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }

            UserInfo secondUser = (UserInfo) secondResult;
            if (secondUser != null) {
                String number = secondUser.accountNumber;
                if (number != null) {
                    accountNumber = number;
                }
            }

            map.put("AccountNumber", accountNumber);
            // Unlike in the mark-read request, MessageId is a plain string here, not a JSON array.
            map.put("MessageId", messageId);
            BaseApi.sendPostForm$default(repository, "Notification/GetMessageBody", "GET_NOTIFICATIONS_DETAIL",
                    map, null, null, false, false, 0,
                    null, false, 1016, null);
        }
    }

    /**
     * Posts pendingReply as a reply to selectedMessage under the POST_MESSAGE_REPLY tag, and does
     * nothing when there is no pending reply. It throws if viewModel or selectedMessage is still
     * null.
     */
    public final void sendReply() {
        NotificationMessage reply = this.pendingReply;
        if (reply != null) {
            this.dismissKeyboard();
            // Line breaks become HTML breaks: "Hi\r\nThanks" becomes "Hi<br />Thanks", with each
            // CRLF pair turned into one break. A lone carriage return is left as it is.
            String body = reply.body.replaceAll("(\r\n|\n)", "<br />");
            MessageAttachment attachment = CollectionsKt.firstOrNull(reply.attachments);
            String createdBy = "";
            String fileName;
            // Only the first attachment counts; when there is none, or it has no file name, the
            // name is empty.
            if (attachment == null || (fileName = attachment.fileName) == null) {
                fileName = "";
            }

            MessageAttachment firstAttachment = CollectionsKt.firstOrNull(reply.attachments);
            if (firstAttachment != null) {
                String filePath = firstAttachment.filePath;
            }

            NotificationViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            NotificationMessage message = this.selectedMessage;
            if (message == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }

            String messageId = message.messageId;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            AttachmentUploader repository = model.getRepository();
            HashMap map = new HashMap<>();
            AccountInfo accountInfo = ResourceUtils.getAccountInfo(AppHelpers.Companion, map, "LanguageCode");
            String userId;
            if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
                userId = "";
            }

            map.put("UserID", userId);
            DbActionTask task = DbActionTask.USER_QUERY;
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            Object result = null;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }

            // CreatedBy is the user's account number, or empty when the query fails or the user
            // has none.
            UserInfo user = (UserInfo) result;
            if (user != null) {
                String number = user.accountNumber;
                if (number != null) {
                    createdBy = number;
                }
            }

            map.put("CreatedBy", createdBy);
            map.put("MessageID", messageId);
            map.put("MessageBody", body);
            map.put("AttachmentName", fileName);
            map.put("AttachmentPath", fileName);
            BaseApi.sendPostForm$default(repository, "Notification/MessageReply", "POST_MESSAGE_REPLY",
                    map, null, null, false, false, 0,
                    null, false, 1016, null);
        }
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the same NotificationViewModel across
     * configuration changes for as long as the fragment lives. This must run before setObservers
     * and before any request.
     */
    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
    }

    /**
     * Re-runs the method that issues a request, chosen by the tag that request was sent with. Null
     * or unknown tags do nothing. The star toggle, trash, put-back and delete all use
     * "UPDATE_NOTIFICATIONS_DETAIL", so statusAction tells which of them is sent again. The
     * mark-read request in onViewCreated is sent without a callback, so its failure never comes here.
     */
    public final void dispatchAction(String action) {
        if (action != null) {
            switch (action) {
                case "GET_NOTIFICATIONS_DETAIL":
                    this.fetchMessageDetail();
                    break;
                case "UPDATE_NOTIFICATIONS_DETAIL":
                    // "trash_putback" repeats the put-back, and "trash" or "delete" repeats that
                    // change through the same dispatcher. Any other value, including "none",
                    // "save" and "unsave", repeats the star toggle.
                    if (Intrinsics.areEqual(this.statusAction, "trash_putback")) {
                        new TrashSheetClickListener(this, 0).onClick(this.getView());
                    } else if (Intrinsics.areEqual(this.statusAction, "trash") || Intrinsics.areEqual(this.statusAction, "delete")) {
                        new ClickDispatcher(this, 5).onClick(this.getView());
                    } else {
                        this.toggleSaved();
                    }
                    break;
                // The upload is retried by handing the sheet the fragment's listener again; with
                // no sheet nothing happens.
                case "UPLOAD_ATTACHMENT": {
                    AttachmentSheet sheet = this.replyView;
                    if (sheet != null) {
                        sheet.send(this.attachmentListener);
                    }
                    break;
                }
                case "POST_MESSAGE_REPLY":
                    this.sendReply();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the text in an app alert on the current activity, with a SheetClickListener passed as
     * one of its listeners. The fragment must be attached to an activity, or the null check
     * throws.
     */
    public final void showMessage(String message) {
        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
        FragmentActivity activity;
        Intrinsics.checkNotNull(activity = this.getActivity());
        ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null,
                new SheetClickListener(this, 1), null, null, null, null, false, 0.0F, false, 0,
                false, 32724);
    }

    /**
     * Asks the view model to set the saved flag to the opposite of isStarred, recording "save" or
     * "unsave" in statusAction first so that a failed update is retried through this method.
     * isStarred is not changed here, so a retry asks for the same new value: with isStarred false,
     * every call sends true. Does nothing when no message is selected.
     */
    public final void toggleSaved() {
        if (this.selectedMessage != null) {
            JSONArray messageIds = new JSONArray();
            NotificationMessage message = this.selectedMessage;
            if (message == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }

            String messageId = message.messageId;
            messageIds.put(messageId);
            this.dismissKeyboard();
            boolean starred = this.isStarred;
            this.statusAction = starred ? "unsave" : "save";
            NotificationViewModel model = this.viewModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            model.setMessageSaved(messageIds, !starred);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the view with the given id from the cache, or finds it in the current root view and
     * caches it. It returns null when there is no root view yet or no such view. Those misses are
     * not cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }
}
