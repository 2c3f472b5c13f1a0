package messagetasks;

import java.util.List;
import java.util.concurrent.Callable;

import language.LanguageCache;
import tasks.LanguageLoadTask;

/**
 * Loads the stored texts of languageCode and makes them the message texts of LanguageCache, keyed
 * like the labels by their default text. call() returns the loaded rows. mode is the kind of
 * messages (1 those of the sign-in help screens).
 */
public final class MessageLoadTask implements Callable<List> {
    public final String languageCode;
    public final int mode;

    public MessageLoadTask(String languageCode, int mode) {
        this.languageCode = languageCode;
        this.mode = mode;
    }

    @Override
    public List call() throws Exception {
        List rows = (List) new LanguageLoadTask(this.languageCode, 3).call();
        LanguageCache.messages.putAll(LanguageCache.labels);
        return rows;
    }
}
