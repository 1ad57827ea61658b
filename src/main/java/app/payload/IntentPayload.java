package app.payload;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class IntentPayload implements Serializable {
    public abstract void execute(Context context);

    public void attachTo(Intent intent) {
        try {
            intent.putExtra("uMJpK6hDkTmz", this);
        } catch (Throwable th) {
        }
    }
}
