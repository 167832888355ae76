/*
 * Keeps per-user state for the event app in a single, lazily created instance: the signed-in
 * account, the user's keyword subscriptions and a queue of subscription requests still to be sent.
 * The private constructor restores these from the base store's SharedPreferences, and
 * performStoreChanges writes them back as serialized strings into the editor it is given. Most
 * mutators call saveStore right after they change state. The queue is consumed by reading
 * getNextSubscriptionApiCall and then removing that same object with deleteSeubscriptionApiCall.
 * resetStore clears everything and drops the instance, so the next getInstance builds a fresh one.
 */
package de.torvolin.event.model;

import android.content.SharedPreferences;

import de.torvolin.event.EventApplication;
import de.torvolin.event.model.database.entities.EgActivityKeyword;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.EgDuration;
import de.torvolin.kirchentag.model.helper.ObjectSerializer;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class EventUserSettingStore extends EgUserSettingStore {

    private HashMap<String, NewsletterInfo> _newsletterInfo;

    private HashMap<String, SubscriptionInfo> _keywordSubscriptions;
    /**
     * Queue of pending subscribe and unsubscribe requests, oldest first; it is persisted, so
     * entries are read back by the constructor until they are removed.
     */
    private ArrayList<SubscriptionApiCall> _keywordSubscriptionApiCalls;
    private EventUserAccount _userAccount;


    private static EventUserSettingStore INSTANCE = null;


    private static String USER_ACCOUNT = "USERACCOUNT";
    private static String USER_ROLE = "USERROLE";
    private static String SUBSCRIPTION_LIST = "SUBSCRIPTIONLIST";
    private static String SUBSCRIPTION_API_CALL_LIST = "SUBSCRIPTIONAPICALLLIST";
    private static String HALLENLEITER_DATA_LIST_KEY = "HALLENLEITERDATALIST";
    private static String HALLENLEITER_DATA_DATE_KEY = "HALLENLEITERDATADATEKEY";


    private static EgDuration getHallenleiterDatasValidity() {
        return new EgDuration(0L, 0L, 0L, 10L, 0L, 0L);
    }

    /**
     * Removes by equals, which SubscriptionApiCall does not override, so the argument must be the
     * very object returned by getNextSubscriptionApiCall; the removal is only written out on the
     * next saveStore.
     */
    public void deleteSeubscriptionApiCall(SubscriptionApiCall apiCall) {
        _keywordSubscriptionApiCalls.remove(apiCall);
    }

    /**
     * Returns a copy of the map so callers cannot alter the stored one; the SubscriptionInfo
     * values inside are shared.
     */
    public HashMap<String, SubscriptionInfo> getKeywordSubscriptions() {
        if (_keywordSubscriptions == null) {
            return new HashMap<>();
        } else {
            return new HashMap<String, SubscriptionInfo>(_keywordSubscriptions);
        }
    }

    /**
     * Returns null both when no map exists and when the keyword has no entry; hasNewsletter and
     * hasNoInterest read that null as false.
     */
    public NewsletterInfo getNewsletterInfo(String keywordId) {
        if (_newsletterInfo == null || !_newsletterInfo.containsKey(keywordId)) {
            return null;
        } else {
            return _newsletterInfo.get(keywordId);
        }
    }

    /**
     * Looks at the oldest queued call without removing it, and returns null when the queue is
     * empty.
     */
    public SubscriptionApiCall getNextSubscriptionApiCall() {
        return (_keywordSubscriptionApiCalls.size() > 0

                ? _keywordSubscriptionApiCalls.get(0) : null

        );
    }

    public EventUserAccount getUserAccount() {

        // Hands out a clone under the lock, so edits to the returned account change nothing stored
        // until it is passed to saveUserAccount.
        synchronized (this) {
            return (_userAccount != null ? _userAccount.clone() : null);
        }
    }

    public boolean hasNewsletter(String keywordId) {

        NewsletterInfo i = getNewsletterInfo(keywordId);

        return (i == null ? false : i.hasNewsletter);
    }

    public boolean hasNoInterest(String keywordId) {

        NewsletterInfo i = getNewsletterInfo(keywordId);

        return (i == null ? false : i.noInterest);
    }

    @Override
    protected void performStoreChanges(SharedPreferences.Editor editor) {

        // Lets the base class add its own entries first, then adds the account, subscriptions and
        // queue under their keys.
        super.performStoreChanges(editor);

        saveSerializable(editor, _userAccount, USER_ACCOUNT);
        saveSerializable(editor, _keywordSubscriptions, SUBSCRIPTION_LIST);
        saveSerializable(editor, _keywordSubscriptionApiCalls, SUBSCRIPTION_API_CALL_LIST);
    }

    @Override
    protected void resetStore() {

        _userAccount = null;
        _keywordSubscriptionApiCalls = new ArrayList<>();
        _keywordSubscriptions = new HashMap<>();

        super.resetStore();
        // With the singleton gone, the next getInstance builds a new store that reloads from
        // SharedPreferences.
        INSTANCE = null; // for new initialization!
    }

    public void clearCrowdfundingSubscriptions() {

        synchronized (this) {
            // Empties only the keyword subscriptions; the queued API calls are kept.
            _keywordSubscriptions = new HashMap<>();
            saveStore();
        }
    }

    @Override
    public void removeAccount() {

        synchronized (this) {

            // The lock is reentrant, so the nested synchronized block in saveUserAccount cannot
            // deadlock; the account is cleared and saved after the base class has removed its own
            // data.
            super.removeAccount();
            saveUserAccount(null);
        }
    }
    /**
     * Records only the local subscription state and queues no API call; the keyword must not be
     * null.
     */
    public void saveKeywordSubscription(EgActivityKeyword egActivityKeyword,
                                        boolean userSubscribe) {

        _keywordSubscriptions.put(egActivityKeyword.getActivityKeywordId(),
                new SubscriptionInfo(userSubscribe));

        saveStore();
    }

    public void saveKeywordSubscription(EgActivityKeyword egActivityKeyword,
                                        boolean subscribe, String email, String password) {

        // A null keyword makes this a no-op. The local state is set even when NewApiCall returns
        // null because the email is missing, and in that case nothing is queued.
        if (egActivityKeyword != null) {

            _keywordSubscriptions.put(egActivityKeyword.getActivityKeywordId(),
                    new SubscriptionInfo(subscribe));

            SubscriptionApiCall apiCall = SubscriptionApiCall.NewApiCall(subscribe
                    , email, password, egActivityKeyword.getActivityKeywordId());

            if (apiCall != null) {
                _keywordSubscriptionApiCalls.add(apiCall);
            }

            saveStore();
        }
    }

    public void saveUserAccount(EventUserAccount userAccount) {

        synchronized (this) {
            _userAccount = userAccount;
            saveStore();
        }
    }

    public void setKeywordSubscriptions(Collection<Subscription> newSubscriptions) {

        // Replaces the whole map instead of merging into it and marks every given keyword as
        // subscribed; duplicate keywordIds collapse into one entry.
        _keywordSubscriptions = new HashMap<>();

        for (Subscription s : newSubscriptions) {
            _keywordSubscriptions.put(s.keywordId, new SubscriptionInfo(true));
        }

        saveStore();
    }

    private static EgDuration getUpToDateDuration() {

        // user data stays valid for a different duration before and after the event start

        return (EgDate.getCurrentTime().before(EventAppSettingStore.getInstance().getEventStartDate())

                ? new EgDuration(0L, 1L, 0L, 0L, 0L, 0L)
                : new EgDuration(0L, 0L, 3L, 0L, 0L, 0L)

        );
    }

    public boolean userDataIsUpToDate() {

        // The data counts as current while the last successful update plus the window from
        // getUpToDateDuration still lies in the future.
        EgDate d = getUserDataState().getLastSuccessfulUpdate();

        d = EgDate.getDateInDuration(d,getUpToDateDuration());

        return (d.after(EgDate.getCurrentTime(true)));
    }

    /**
     * Creates the instance on first use, and again after resetStore has set INSTANCE to null.
     */
    public static EventUserSettingStore getInstance() {

        if (INSTANCE != null) return INSTANCE;

        INSTANCE = new EventUserSettingStore();

        return INSTANCE;
    }


    /**
     * A queued request to subscribe or unsubscribe an email for one keyword, serialized together
     * with the queue.
     */
    public static class SubscriptionApiCall implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * NewApiCall copies its subscribe argument here: true to subscribe, false to unsubscribe.
         */
        public boolean s;
        public String email;
        public String password;
        public String keywordId;

        /**
         * Returns null when email or keywordId is null, so callers must check before queuing; the
         * password may be null.
         */
        public static SubscriptionApiCall NewApiCall(boolean subscribe, String email
                , String password, String keywordId) {

            SubscriptionApiCall i = null;

            if (email != null && keywordId != null) {
                i = new SubscriptionApiCall();
                i.s = subscribe;
                i.password = password;
                i.email = email;
                i.keywordId = keywordId;
            }

            return i;
        }

        @Override
        public String toString() {
            // Prints keyword id, flag and email, and leaves the password out.
            return keywordId + ":" + s + " " + email;
        }
    }

    private EventUserSettingStore() {

        super(EventApplication.getInstance());

        // Each entry is restored in its own try block, so a missing or unreadable one falls back
        // to an empty collection without touching the others; a missing key is passed on as an
        // empty string, and a null result is replaced.
        try {
            String serial = getSharedPreferences().getString(SUBSCRIPTION_LIST, null);

            _keywordSubscriptions = (HashMap<String, SubscriptionInfo>)
                    ObjectSerializer.deserialize(serial != null ? serial : "");

            if (_keywordSubscriptions == null) {
                _keywordSubscriptions = new HashMap<>();
            }

        } catch (Exception e) {
            _keywordSubscriptions = new HashMap<>();
        }

        try {
            String serial = getSharedPreferences().getString(SUBSCRIPTION_API_CALL_LIST, null);

            _keywordSubscriptionApiCalls = (ArrayList<SubscriptionApiCall>)
                    ObjectSerializer.deserialize(serial != null ? serial : "");

            if (_keywordSubscriptionApiCalls == null) {
                _keywordSubscriptionApiCalls = new ArrayList<>();
            }

        } catch (Exception e) {
            _keywordSubscriptionApiCalls = new ArrayList<>();
        }

        // The account gets no fallback: on failure it stays null, and getUserAccount then returns
        // null.
        try {
            String serial = getSharedPreferences().getString(USER_ACCOUNT, null);

            _userAccount = (EventUserAccount)
                    ObjectSerializer.deserialize(serial != null ? serial : "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscription state stored per keyword id; toString prints just the flag.
     */
    public static class SubscriptionInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public boolean subscribe;

        public SubscriptionInfo(boolean subscribe) {
            this.subscribe = subscribe;
        }

        @Override
        public String toString() {
            return (subscribe ? "true" : "false");
        }
    }

    /**
     * Both flags default to false, the same answer hasNewsletter and hasNoInterest give when no
     * entry exists.
     */
    private static class NewsletterInfo {
        public boolean hasNewsletter = false;
        public boolean noInterest = false;
    }
}
