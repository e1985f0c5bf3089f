package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface (JPush is not served by any registry here; there is no push
 * service to talk to). setTags and setAlias keep the values for this process and answer through
 * the callback: 0 when accepted, 6005 for an empty tag, 6003 for an empty alias.
 */
public class JPushInterface {

    private static Set<String> tags = Collections.emptySet();
    private static String alias = "";

    /**
     * Calls back before returning; JPush answers asynchronously, after its server replies.
     */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        for (String tag : newTags) {
            if (tag == null || tag.trim().isEmpty()) {
                callback.gotResult(6005, alias, newTags);
                return;
            }
        }
        tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        callback.gotResult(0, alias, tags);
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        if (newAlias == null || newAlias.trim().isEmpty()) {
            callback.gotResult(6003, newAlias, tags);
            return;
        }
        alias = newAlias;
        callback.gotResult(0, alias, tags);
    }
}
