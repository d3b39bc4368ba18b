/*
 * Shows one image file, taken from the intent's data path, in a zoomable view. The menu offers
 * actions on it: share, set as wallpaper, edit, open in another app, send to MainActivity, or
 * delete. The file field is set in onCreate and every action reads it. Sharing, editing and
 * external viewing expose the file through a FileProvider content URI under this package's
 * ".provider" authority. Glide loads the image asynchronously and the progress bar stays until it
 * arrives. Taps on the photo fade the toolbar in or out, and a banner ad is added below it as on
 * the saved-files screen.
 */
package id.delta.edge.activities;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import id.delta.edge.R;
import id.delta.edge.base.PermissionActivity;
import id.delta.edge.util.Utils;

import java.io.File;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewerActivity extends PermissionActivity {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mProgress)
    ProgressBar mProgress;
    @BindView(R.id.mImage)
    PhotoView mImage;
    @BindView(R.id.mContainer)
    LinearLayout mAds;
    AdView adView;

    /**
     * Taken from the path of the intent's data in onCreate; every menu action works on this file.
     */
    private File imageFile;
    private PhotoViewAttacher photoAttacher;
    /**
     * Kept so that a new tap can cancel a fade that is still running.
     */
    private ViewPropertyAnimator toolbarAnimator;

    /**
     * Sends the file to whichever app handles the given action. The read grant lets that app open
     * the content URI handed to it.
     */
    private void launchAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setDataAndType(FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider", imageFile), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        photoAttacher = new PhotoViewAttacher(mImage);
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mToolbar == null) return;

                // Toggle the toolbar between hidden and shown
                if (toolbarAnimator != null) {
                    toolbarAnimator.cancel();
                }
                toolbarAnimator = mToolbar.animate();
                // The target alpha comes from the current alpha, so a tap mid-fade reverses it: at
                // alpha 0.4 the toolbar fades to 0, and only a fully hidden toolbar at 0 fades
                // back to 1.
                toolbarAnimator.alpha(mToolbar.getAlpha() > 0 ? 0 : 1);
                toolbarAnimator.setDuration(200);
                toolbarAnimator.start();
            }
        });

        imageFile = new File(getIntent().getData().getPath());
        getSupportActionBar().setTitle(imageFile.getName());

        Glide
                .with(this)
                .load(imageFile)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mImage.setImageDrawable(resource);
                        // The attacher is updated after the drawable changes, so its zoom and
                        // bounds fit the new image; only then is the progress bar hidden.
                        photoAttacher.update();
                        mProgress.setVisibility(View.GONE);
                    }
                });

        MobileAds.initialize(getApplicationContext(), Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.appIdSuffix()));
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // Uses the same id pieces as the app id except the last, which selects this screen's
        // banner.
        adView.setAdUnitId(Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.getViewerBannerSuffix()));
        // One override shows the ad container and a failed load hides it; the other overrides only
        // call super.
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                mAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAds.setVisibility(View.GONE);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
            }

            @Override
            public void d() {
                super.d();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mAds.addView(adView, params);
        loadBannerAd(adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // The content URI goes in EXTRA_STREAM, and the user picks the target app from a
                // chooser titled with share_using.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", imageFile));
                startActivity(Intent.createChooser(share, getString(R.string.share_using)));
                break;
            case R.id.wallpaper:
                // Decoding the image and setting the wallpaper run off the main thread in
                // WallpaperTask.
                new WallpaperTask().execute();
                break;
            case R.id.edit:
                launchAction(Intent.ACTION_EDIT);
                break;
            case R.id.openExternal:
                launchAction(Intent.ACTION_VIEW);
                break;
            case R.id.create:
                try {
                    Intent create = new Intent(this, MainActivity.class);
                    // CLEAR_TOP reuses a MainActivity already in the back stack by removing the
                    // activities above it. Mode 1, unlike the 0 sent at start-up, comes with this
                    // image's file URI, and the viewer then finishes.
                    create.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    create.setDataAndType(Uri.parse("file://" +imageFile.getAbsolutePath()), "image/*");
                    create.putExtra("PIXABAY_MODE", 1);
                    startActivity(create);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.delete:
                try {
                    Uri imageUri = getIntent().getData();
                    // This deletes the same file that imageFile points to. The viewer closes
                    // only when the delete succeeded.
                    if (new File(imageUri.getPath()).delete()) {
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), "Failed to delete the image", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Unmatched items fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * When the file no longer exists or setBitmap throws an IOException, which is printed, the
     * toast tells that the wallpaper was not changed.
     */
    class WallpaperTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only an existing file is decoded; BitmapFactory reads the whole image at full size
            // before it goes to the WallpaperManager.
            if (imageFile.exists()) {
                String path = imageFile.getAbsolutePath();
                Bitmap bmp = BitmapFactory.decodeFile(path);

                WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wm.setBitmap(bmp);
                    // Returns true only after setBitmap completes without an exception;
                    // onPostExecute turns the result into the toast on the main thread.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        protected void onPostExecute(Boolean changed) {
            super.onPostExecute(changed);
            Toast.makeText(getBaseContext(), changed ? "Wallpaper Changed!" : "Failed to change the wallpaper", Toast.LENGTH_LONG).show();
        }
    }
}
