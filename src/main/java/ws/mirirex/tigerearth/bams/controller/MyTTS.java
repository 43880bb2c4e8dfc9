package ws.mirirex.tigerearth.bams.controller;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * One text-to-speech engine for the app. Text asked for before the engine is ready is spoken
 * once it is.
 */
public class MyTTS {

    private static MyTTS instance;

    private final Context context;
    private TextToSpeech tts;
    private String engine;
    private Locale locale = Locale.getDefault();
    private boolean ready;
    private String pending;

    private MyTTS(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MyTTS getInstance(Context context) {
        if (instance == null) instance = new MyTTS(context);
        return instance;
    }

    public MyTTS setEngine(String engine) {
        if (tts == null || !java.util.Objects.equals(engine, this.engine)) {
            if (tts != null) tts.shutdown();
            this.engine = engine;
            ready = false;
            tts = new TextToSpeech(context, status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(locale);
                    if (pending != null) speak(pending);
                }
            }, engine);
        }
        return this;
    }

    public MyTTS setLocale(Locale locale) {
        this.locale = locale;
        if (ready) tts.setLanguage(locale);
        return this;
    }

    public void speak(String text) {
        if (tts == null) setEngine(null);
        if (!ready) {
            pending = text;
            return;
        }
        pending = null;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "bams");
    }
}
