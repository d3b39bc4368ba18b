/*
 * Runs the main editing screen: the user loads a picture from the gallery or from the image list,
 * crops it to the chosen output aspect ratio, layers optional edge and filter overlays and a dark
 * shade over it, and saves the result as a PNG. The fields height and width hold the target
 * resolution. The resolution spinner sets them, the crop frame and the preview size follow them,
 * and SaveTask resizes its rendered bitmap with them. Saving, the load-picture menu and the
 * saved-images list all pass through checkPermissionsAndRun, which needs both storage permissions
 * first. A banner ad sits in the bottom container, and an interstitial is shown before some saves;
 * that save resumes from the interstitial's listener.
 */
package id.delta.edge.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import id.delta.edge.R;
import id.delta.edge.base.PermissionActivity;
import id.delta.edge.util.AnimationHelper;
import id.delta.edge.util.Prefs;
import id.delta.edge.util.Utils;
import id.delta.edge.view.AboutDialog;
import id.delta.edge.view.DialogMenu;
import id.delta.edge.view.PatternDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener for the three spinners, the opacity seek bar and the DialogMenu
 * choices, so all those callbacks land here and share the same fields.
 */
public class MainActivity extends PermissionActivity
        implements AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener, DialogMenu.MenuListener {

    @BindView(R.id.mFilter)
    ImageView mFilter;
    @BindView(R.id.mEdge)
    ImageView mEdge;
    @BindView(R.id.mCanvas)
    FrameLayout mCanvas;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.mOpacity)
    View mOpacity;
    @BindView(R.id.mSeekBarOpacity)
    SeekBar mSeekBarOpacity;
    @BindView(R.id.mContainer)
    LinearLayout mAds;
    @BindView(R.id.mSpinner)
    AppCompatSpinner mSpinner;
    @BindView(R.id.mCustom)
    LinearLayout mCustom;
    @BindView(R.id.mHeight)
    AppCompatEditText mHeight;
    @BindView(R.id.mWidth)
    AppCompatEditText mWidth;
    @BindView(R.id.mEdgeSpinner)
    AppCompatSpinner mEdgeSpinner;
    @BindView(R.id.mFilterSpinner)
    AppCompatSpinner mFilterSpinner;
    @BindView(R.id.mBottomContainer)
    LinearLayout mBottomContainer;
    @BindView(R.id.mProgress)
    ProgressBar mProgress;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mSave)
    FrameLayout mSave;

    /**
     * True only while the resolution spinner is on position 5; saveImage then refuses to save
     * until both custom fields hold text.
     */
    boolean customResolution = false;
    /**
     * Read and flipped on every canvas tap; it starts false, so the first tap hides the bottom
     * controls and the second slides them back in.
     */
    boolean bottomVisible = false;

    /**
     * Counts saves that got past the permission check during this activity's life; its value
     * decides which saves show the interstitial first.
     */
    int saveCount = 0;

    InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Last colour given to the shade view; only its top (alpha) byte ever varies.
     */
    int alpha;
    /**
     * Target output size in pixels, used by the crop ratio, the preview size and the final resize.
     * The 1080x1920 default matches resolution position 3, which onCreate selects.
     */
    int height = 1920, width = 1080;

    /**
     * The preview size comes from the target resolution, with each axis passed through
     * Utils.scaleToScreen before the canvas frame is resized.
     */
    private void setCanvasSize(int w, int h) {
        Utils.setViewSize(mCanvas, Utils.scaleToScreen(this, w), Utils.scaleToScreen(this, h));
    }

    /**
     * Locks the crop frame to width:height, for example 1080:1920 by default, so the cropped
     * picture matches the canvas proportions; the crop result arrives in onActivityResult.
     */
    private void cropImage(Uri sourceUri) {
        CropImage.activity(sourceUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(true)
                .setAspectRatio(width, height).start(this);
    }

    /**
     * Glide loads the drawable resource into the overlay view asynchronously.
     */
    private void loadImage(ImageView imageView, int drawable) {
        Glide.with(this)
                .load(Integer.valueOf(drawable))
                .into(imageView);
    }

    /**
     * Each protected action arrives as a code chosen by its caller: 103 opens the load-picture
     * menu, 104 saves and 105 opens the saved list. None of them runs unless both storage
     * permissions are granted.
     */
    private void checkPermissionsAndRun(final int ClickAction) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            switch (ClickAction) {
                                case 104:
                                    // Trace: save counts 1, 5, 9 and so on go through saveWithAd,
                                    // while counts 2 to 4 and 6 to 8 save at once.
                                    saveCount += 1;
                                    // show the interstitial on the first save and every fourth save after it
                                    if (saveCount == 1 || (saveCount > 1 && saveCount % 4 == 1)) {
                                        saveWithAd();
                                    } else {
                                        saveImage();
                                    }
                                    break;
                                case 103:
                                    DialogMenu dialog = DialogMenu.newInstance("menu");
                                    dialog.show(getSupportFragmentManager(), dialog.getTag());
                                    break;
                                case 105:
                                    startActivity(new Intent(MainActivity.this, SavedActivity.class));
                                    break;
                            }
                        } else {
                            // at least one permission was denied
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes on to the system permission prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * When the interstitial is ready, no save happens here; the interstitial listener set in
     * onCreate reloads the ad and then saves. An ad that is not loaded never blocks a save.
     */
    private void saveWithAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            saveImage();
        }
    }

    /**
     * Renders the canvas frame to a PNG file in the save directory; the progress bar shows from
     * onPreExecute until onSaveFinished.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set during the background step and read in onSaveFinished. If a failure happens before
         * the name is built, it stays null, and that null is what Utils.handleSavedImage receives.
         */
        File outputFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress.setVisibility(View.VISIBLE);
            mCanvas.invalidate();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return saveBitmap(voids);
        }

        protected Void saveBitmap(Void... voids) {
            try {
                // The timestamp has one-second resolution, so two saves within the same second get
                // the same name; the delete below lets the later file replace the earlier one.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File directory = new File(Utils.getSaveDirectory());
                directory.mkdirs();

                Canvas canvas = new Canvas();
                // The frame is rendered at twice its on-screen pixel size. A 540x960 frame gives a
                // 1080x1920 bitmap, and the scale of 2 makes the drawn views fill it.
                Bitmap bitmap = Bitmap.createBitmap(2 * mCanvas.getWidth(), 2 * mCanvas.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                canvas.scale(2, 2);
                mCanvas.draw(canvas);

                String fileName = "EDGE_" + timeStamp + ".png";
                outputFile = new File(directory, fileName);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                Log.i("LOAD", Utils.getSaveDirectory() + fileName);
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    // The doubled bitmap is then resized through Utils.resizeBitmap with the
                    // current height and width before it is written. PNG is lossless, so the
                    // quality value 100 has no effect.
                    Utils.resizeBitmap(bitmap, height, width).compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly written file is removed, so the save is reported as failed.
                    outputFile.delete();
                }
            } catch (Exception e) {
                // Failures in creating the directory, the bitmap or the file object are only
                // logged; the task still completes, and onSaveFinished runs either way.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onSaveFinished(aVoid);
        }

        /**
         * Runs on the main thread. It hides the progress bar and passes the file to
         * Utils.handleSavedImage; after a failed write that file may already be deleted, or it may
         * be null.
         */
        protected void onSaveFinished(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgress.setVisibility(View.GONE);
            Utils.handleSavedImage(outputFile, MainActivity.this);
        }
    }

    /**
     * Example: in custom mode with width 1080 and an empty height field, a toast is shown and no
     * task starts. In any preset mode the task starts directly.
     */
    private void saveImage() {
        try {
            if (customResolution) {
                if (mHeight.getText().toString().equals("") || mWidth.getText().toString().equals("")) {
                    Toast.makeText(this, "Please input resolution!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                new SaveTask().execute();
            } else {
                new SaveTask().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 101 routes the picked image back to onActivityResult, which starts cropping it.
     */
    @Override
    public void onGalleryClicked() {
        // get image from gallery
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current resolution under WIDTH and HEIGHT, which the pixabay-mode branch of
     * onCreate reads back, then closes this activity.
     */
    @Override
    public void onPixabayClicked() {
        Prefs.putInt("HEIGHT", height);
        Prefs.putInt("WIDTH", width);
        startActivity(new Intent(this, ListImageActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The two checks are independent. A gallery pick (101) starts a crop, and a crop result
        // (203) is loaded into the canvas image.
        if (resultCode == RESULT_OK && requestCode == 101)
            try {
                Uri imageUri = CropImage.getPickImageResultUri(this, intent);
                cropImage(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (requestCode == 203)
            try {
                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                if (resultCode == RESULT_OK) {
                    Glide.with(this).load(result.getUri()).into(mImageView);
                    // Glide fills the view asynchronously, so the drawable is checked after 500
                    // ms; the save button becomes clickable only if the image has arrived by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mImageView.getDrawable() == null) {
                                mSave.setClickable(false);
                            } else {
                                mSave.setClickable(true);
                            }
                        }
                    }, 500);

                } else if (resultCode == 204) {
                    // Result code 204 carries the crop error. Any other non-OK result, such as a
                    // cancel, is ignored.
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The app id is built from three Utils.decode results; the banner and interstitial ids
        // below reuse the first two parts and differ only in the last.
        MobileAds.initialize(
                getApplicationContext(), Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.appIdSuffix())
        );
        setSupportActionBar(mToolbar);
        getSupportActionBar().setSubtitle(R.string.sub_home);

        PatternDrawable patternDrawable = new PatternDrawable(3);
        mCanvas.setBackgroundDrawable(patternDrawable);
        mSeekBarOpacity.setOnSeekBarChangeListener(this);

        ArrayAdapter<String> adapterEdge = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.edge));
        adapterEdge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mEdgeSpinner.setAdapter(adapterEdge);
        // Initial choices: edge overlay at position 1, filter off at 0 and resolution at 3, which
        // is 1080x1920.
        mEdgeSpinner.setSelection(1);
        mEdgeSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterFilter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.filter));
        adapterFilter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mFilterSpinner.setAdapter(adapterFilter);
        mFilterSpinner.setSelection(0);
        mFilterSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterResolusi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.resolusi));
        adapterResolusi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapterResolusi);
        mSpinner.setSelection(3);
        mSpinner.setOnItemSelectedListener(this);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.bannerIdSuffix()));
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
        // -1 is MATCH_PARENT on both axes, so the banner fills its container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        mAds.addView(adView, params);
        loadBannerAd(adView);

        // The interstitial is created here but first loaded further down in onCreate, and it is
        // reloaded after each time it has been shown.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(
                Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.interstitialIdSuffix())
        );
        interstitialAd.setAdListener(new AdListener() {
            // This callback requests a fresh interstitial and then performs the save that
            // saveWithAd held back. It is the only route by which a save that showed the ad
            // reaches saveImage.
            @Override
            public void c() {
                loadInterstitialAd(interstitialAd);
                saveImage();
            }
        });

        // Without the extra the mode defaults to 1, so this branch runs on a plain launch too. It
        // applies the stored size and resolution choice, then crops the intent's data URI at the
        // stored ratio.
        int mode = getIntent().getIntExtra("PIXABAY_MODE", 1);
        if (mode == 1) { // pixabay mode
            setCanvasSize(Prefs.getInt("WIDTH", width), Prefs.getInt("HEIGHT", height));
            mSpinner.setSelection(Prefs.getInt("SELECT", 3));
            CropImage.activity(getIntent().getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setFixAspectRatio(true)
                    .setAspectRatio(Prefs.getInt("WIDTH", width), Prefs.getInt("HEIGHT", height)).start(this);
        }

        // This runs after the branch above, so the canvas ends up sized from the width and height
        // fields as they stand at this point.
        setCanvasSize(width, height);
        loadInterstitialAd(interstitialAd);
        // The save button stays unclickable until an image is showing; onActivityResult updates it
        // again after each crop.
        if (mImageView.getDrawable() == null) {
            mSave.setClickable(false);
        } else {
            mSave.setClickable(true);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save and load-picture clicks go through the permission check with codes 104 and 103; canvas
     * taps only toggle the bottom controls.
     */
    @OnClick({R.id.mCanvas, R.id.mSave, R.id.mLoadPic})
    protected void onEdgeClicked(View v) {
        switch (v.getId()) {
            case R.id.mSave:
                int saveClick = 104;
                checkPermissionsAndRun(saveClick);
                break;
            case R.id.mLoadPic:
                int picClick = 103;
                checkPermissionsAndRun(picClick);
                break;
            case R.id.mCanvas:
                // When bottomVisible is false the controls are hidden, otherwise they slide in;
                // the flag is flipped afterwards either way.
                if (!bottomVisible)
                    mBottomContainer.setVisibility(View.GONE);
                else
                    AnimationHelper.slideIn(mBottomContainer);
                bottomVisible = !bottomVisible;
                break;
        }
    }

    /**
     * One handler serves three spinners, told apart by view id: edge overlay, filter overlay and
     * output resolution.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.mEdgeSpinner:
                switch (position) {
                    // Position 0 hides the overlay; positions 1 and 2 show it and load their
                    // drawable into it.
                    case 0:
                        mEdge.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mEdge.setVisibility(View.VISIBLE);
                        loadImage(mEdge, R.drawable.edge);
                        break;
                    case 2:
                        mEdge.setVisibility(View.VISIBLE);
                        loadImage(mEdge, R.drawable.top);
                        break;
                }
                break;
            case R.id.mFilterSpinner:
                switch (position) {
                    case 0:
                        mFilter.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mFilter.setVisibility(View.VISIBLE);
                        loadImage(mFilter, R.drawable.line);
                        break;
                    case 2:
                        mFilter.setVisibility(View.VISIBLE);
                        loadImage(mFilter, R.drawable.sailfish);
                        break;
                }
                break;
            case R.id.mSpinner:
                // Positions 0 to 4 set a fixed pixel size and resize the preview; for example,
                // position 1 gives 1440x2960. Position 5 switches to the typed values.
                switch (position) {
                    case 0:
                        customResolution = false;
                        mCustom.setVisibility(View.GONE);
                        height = 2436;
                        width = 1125;
                        setCanvasSize(width, height);
                        break;
                    case 1:
                        customResolution = false;
                        mCustom.setVisibility(View.GONE);
                        height = 2960;
                        width = 1440;
                        setCanvasSize(width, height);
                        break;
                    case 2:
                        customResolution = false;
                        mCustom.setVisibility(View.GONE);
                        height = 2880;
                        width = 1440;
                        setCanvasSize(width, height);
                        break;
                    case 3:
                        customResolution = false;
                        mCustom.setVisibility(View.GONE);
                        height = 1920;
                        width = 1080;
                        setCanvasSize(width, height);
                        break;
                    case 4:
                        customResolution = false;
                        mCustom.setVisibility(View.GONE);
                        height = 1334;
                        width = 750;
                        setCanvasSize(width, height);
                        break;
                    case 5: // custom
                        customResolution = true;
                        mCustom.setVisibility(View.VISIBLE);
                        // Each watcher parses its own field and then the other one. While either
                        // field is empty or not a number, parseInt throws, the error is logged and
                        // the preview keeps its size. The width value is still stored before the
                        // height field is parsed.
                        mWidth.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {
                                    width = Integer.parseInt(s.toString());
                                    setCanvasSize(width, Integer.parseInt(mHeight.getText().toString()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        mHeight.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {
                                    // Mirrors the width watcher: the height is stored first, and
                                    // the preview resizes only if the width field also parses.
                                    height = Integer.parseInt(s.toString());
                                    setCanvasSize(Integer.parseInt(mWidth.getText().toString()), height);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        break;
                }
                // Runs for every resolution position, including custom; onCreate restores it from
                // SELECT.
                Prefs.putInt("SELECT", position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.about) {
            AboutDialog dialog = AboutDialog.newInstance("about");
            dialog.show(getSupportFragmentManager(), dialog.getTag());
            return true;
        }
        if (id == R.id.rate) {
            Utils.rateApp(this);
            return true;
        }
        // Opening the saved-images list also needs storage permission, so it goes through code
        // 105.
        if (id == R.id.wallpaper){
            int wallClick = 105;
            checkPermissionsAndRun(wallClick);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress value becomes the alpha byte over zero RGB. Progress 128 gives 0x80000000,
        // black at about half opacity, and progress 0 makes the shade fully transparent.
        alpha = 0x01000000 * progress;
        mOpacity.setBackgroundColor(alpha + 0x000000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
