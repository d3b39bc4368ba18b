/*
 * Lists the image files of one of two folders, the save directory or the temporary download
 * directory, in a three-span reversed grid with a banner ad below it. Each time a folder is shown,
 * loadFiles wraps every entry of that folder in an ImageFile and showFiles puts them in a fresh
 * ImageAdapter. The adapter reports a tapped file back through onFileReady. The tempMode flag
 * records which folder the menu last chose, so onResume lists that same folder again whenever the
 * screen comes back to the front.
 */
package id.delta.edge.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import id.delta.edge.R;
import id.delta.edge.adapter.ImageAdapter;
import id.delta.edge.base.PermissionActivity;
import id.delta.edge.listener.FileCallback;
import id.delta.edge.model.ImageFile;
import id.delta.edge.util.Utils;
import id.delta.edge.view.decoration.GridSpacingDecoration;

import java.io.File;
import java.util.ArrayList;

public class SavedActivity extends PermissionActivity implements FileCallback {



    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mContainer)
    LinearLayout mAds;
    AdView adView;

    /**
     * True while the temporary download folder is the one shown; onResume reads it to pick the
     * folder to reload.
     */
    private boolean tempMode = false;
    private ImageAdapter adapter;
    private GridSpacingDecoration itemDecoration;

    /**
     * Every entry returned by listFiles is included, with no filter on type. A missing folder
     * gives an empty list. When listFiles returns null, as it does for a path that is not a
     * directory, reading its length throws a NullPointerException, and the catch turns that into
     * the same empty result.
     */
    private ArrayList<ImageFile> loadFiles(String rootPath) {
        ArrayList<ImageFile> files = new ArrayList<>();
        File path = new File(rootPath);
        try {
            if (path.exists()) {
                File[] fileArray = path.listFiles();
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    ImageFile imageFile = new ImageFile();
                    imageFile.setFile(file);
                    files.add(imageFile);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return files;
    }

    private void showFiles(String filePath) {
        // A new adapter replaces the old one on each call, so the grid matches the folder's
        // contents as they are at that moment.
        adapter = new ImageAdapter(this, loadFiles(filePath), this);
        mRecycler.setAdapter(adapter);
        // Moves to the last index of the list; the layout manager is built with reverse layout on,
        // so items are laid out from the far end.
        mRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onFileReady(File file) {
        Utils.openFile(file, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setSubtitle(R.string.sub_saved);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Portrait scrolls vertically and any other orientation scrolls horizontally. With a span
        // of 3, this gives three columns in portrait and three rows in landscape.
        int scrollOrientation = RecyclerView.HORIZONTAL;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            scrollOrientation = RecyclerView.VERTICAL;
        }

        mRecycler.removeItemDecoration(itemDecoration);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, scrollOrientation, true));
        // The spacing is 10 dp converted to pixels for this screen. It uses the same span count of
        // 3 as the layout manager, so the gaps line up with the grid.
        itemDecoration = new GridSpacingDecoration(3, Utils.dpToPx(this, 10));
        mRecycler.addItemDecoration(itemDecoration);

        // onResume, which runs after onCreate, lists the folder again according to tempMode.
        showFiles(Utils.getSaveDirectory());

        // The app id and the ad unit id share their first two decoded pieces and differ only in
        // the last one.
        MobileAds.initialize(getApplicationContext(), Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.appIdSuffix()));
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.getSavedBannerSuffix()));
        // One override makes the ad container visible and a failed load hides it; the other
        // overrides only call super.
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
        getMenuInflater().inflate(R.menu.menu_saved, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuEdge:
                // Each choice reloads the grid, sets the matching subtitle and updates tempMode,
                // so later resumes stay on the same folder.
                showFiles(Utils.getSaveDirectory());
                getSupportActionBar().setSubtitle(R.string.sub_saved);
                tempMode = false;
                break;
            case R.id.menuTemp:
                showFiles(Utils.getTempDir());
                getSupportActionBar().setSubtitle(R.string.sub_downloaded);
                tempMode = true;
                break;
        }
        // Items not matched above go straight to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reload whichever folder is currently selected
        if (tempMode) {
            showFiles(Utils.getTempDir());
        } else {
            showFiles(Utils.getSaveDirectory());
        }
        super.onResume();
    }
}
