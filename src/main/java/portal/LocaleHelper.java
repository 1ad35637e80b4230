package portal;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Puts the app's chosen language (a code such as "en") on a context before an activity attaches
 * it. No language chosen yet (null) leaves the context as it is.
 */
public final class LocaleHelper {

    public static void setLocale(Context context, String language) {
        if (language == null) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
