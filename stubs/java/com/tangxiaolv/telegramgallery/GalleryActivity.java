// Stand-in for TelegramGallery (com.tangxiaolv.telegramgallery): instead of its own photo grid it
// opens the system picker (ACTION_GET_CONTENT, images), copies the picked pictures into the cache
// (at most limitPickPhoto, none of the filtered mime types) and returns their paths as the
// serializable list "PHOTOS", as the callers read it. Declared in the app's manifest.
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryActivity extends Activity {
    private static final String EXTRA_CONFIG = "GALLERY_CONFIG";
    private static final String PHOTOS = "PHOTOS";
    private static final int REQ_PICK = 1;

    public static void openActivity(Activity activity, int requestCode, GalleryConfig config) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    private GalleryConfig config() {
        GalleryConfig config = (GalleryConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        return config != null ? config : new GalleryConfig.Build().build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !config().singlePhoto);
            startActivityForResult(pick, REQ_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        GalleryConfig config = config();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int limit = config.singlePhoto ? 1 : config.limitPickPhoto;
        List<String> filtered = Arrays.asList(config.filterMimeTypes == null ? new String[0] : config.filterMimeTypes);
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        for (Uri uri : uris) {
            // The limit is applied only after picking, because the system picker lets any number
            // be chosen and the extras are dropped here without notice, unlike the library's own
            // grid, which stops selection at the limit.
            if (paths.size() >= limit) {
                break;
            }
            if (filtered.contains(getContentResolver().getType(uri))) {
                continue;
            }
            // Each copy is named with the current time and its index and always ends in ".jpg",
            // whatever the picked type, unlike the library, which returns the photos' own paths.
            File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            if (copy(uri, file)) {
                paths.add(file.getAbsolutePath());
            }
        }
        Intent result = new Intent();
        result.putExtra(PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean copy(Uri uri, File to) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            to.delete();
            return false;
        }
    }
}
