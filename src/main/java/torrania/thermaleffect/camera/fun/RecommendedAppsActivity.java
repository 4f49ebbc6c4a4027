package torrania.thermaleffect.camera.fun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Opens the developer's recommended apps on the store, as HomePage's recommended apps button does. */
public class RecommendedAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=TorraNia"));
        startActivity(intent);
        // This activity finishes at once, so it never shows a screen of its own.
        finish();
    }
}
