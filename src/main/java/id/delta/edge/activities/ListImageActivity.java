/*
 * Shows a paged grid of image search results and turns a chosen result into a local image file
 * handed to MainActivity. onCreate binds the views, builds the grid and its endless-scroll
 * listener, loads page 1 for the current query and sets up banner and interstitial ads. Pages
 * arrive through loadPage's Retrofit callback into showResults, which appends to the hits list the
 * adapter displays; a new search or a retry first clears that list and resets the scroll listener.
 * Selecting or saving an item records selectedImageUrl and goes through download, which asks for
 * storage permissions, fetches the bitmap with ImageSaver, writes it as a PNG in the temp
 * directory and opens MainActivity with the file URI.
 */
package id.delta.edge.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import id.delta.edge.R;
import id.delta.edge.adapter.HitAdapter;
import id.delta.edge.base.PermissionActivity;
import id.delta.edge.listener.EndlessScrollListener;
import id.delta.edge.model.Hit;
import id.delta.edge.model.SearchResponse;
import id.delta.edge.network.ApiClient;
import id.delta.edge.network.NetworkUtils;
import id.delta.edge.util.ImageSaver;
import id.delta.edge.util.Utils;
import id.delta.edge.view.decoration.GridSpacingDecoration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives item taps from HitAdapter through onItemSelected and onItemSaved, the two entry points
 * to the download flow.
 */
public class ListImageActivity extends PermissionActivity
    implements HitAdapter.ItemClickListener {

  @BindView(R.id.mList)
  RecyclerView mList;

  @BindView(R.id.mProgress)
  ProgressBar mProgress;

  @BindView(R.id.mToolbar)
  Toolbar mToolbar;

  @BindView(R.id.mNoResult)
  TextView noResults;

  @BindView(R.id.mContainer)
  LinearLayout mAds;

  /**
   * Assigned in onCreateOptionsMenu; the submit handler collapses it, so the menu must exist
   * before a query can be submitted.
   */
  private MenuItem searchMenuItem;

  /**
   * Created in setupRecyclerView; resetList calls reset on it so page numbering starts over for a
   * new query or a retry.
   */
  private EndlessScrollListener scrollListener;

  private HitAdapter adapter;

  /**
   * Created in setupRecyclerView and passed to the adapter; showResults and resetList change its
   * contents and then notify the adapter of exactly what changed.
   */
  private List<Hit> hits;

  /**
   * Starts as "all" and is replaced only on submit; the first load, every scroll load and every
   * retry reuse whatever value it holds.
   */
  private String searchQuery = "all";

  /**
   * Only submission starts a search; returning false from text changes means nothing is fetched
   * while the user types.
   */
  private SearchView.OnQueryTextListener searchQueryListener =
      new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
          // Results and paging are cleared before requesting page 1, so hits of the new query are
          // not appended after those of the old one.
          searchMenuItem.collapseActionView();
          searchQuery = query;
          resetList();
          mProgress.setVisibility(View.VISIBLE);
          noResults.setVisibility(View.GONE);
          loadPage(1, searchQuery);
          ListImageActivity.this.getSupportActionBar().setTitle(searchQuery);
          return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
          return false;
        }
      };

  /**
   * Kept so setupRecyclerView can remove the previous decoration before adding a fresh one, so the
   * spacing is not applied twice.
   */
  private GridSpacingDecoration gridDecoration;

  private ProgressDialog progressDialog;
  private AdView adView;
  private InterstitialAd interstitialAd;
  /**
   * Set by onItemSelected and onItemSaved; read later by the interstitial listener, which starts
   * the download after the ad.
   */
  private String selectedImageUrl = "";

  /**
   * Requests one page of 20 hits asynchronously; on Android Retrofit delivers these callbacks on
   * the main thread, which is why they touch views directly.
   */
  private void loadPage(int page, String query) {
    ApiClient.create()
        .search(Utils.getApiKey(), query, page, 20)
        .enqueue(
            new Callback<SearchResponse>() {
              @Override
              public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // A non-2xx status only hides the spinner, with no message and nothing appended,
                // while a transport failure shows the retry snackbar.
                if (response.isSuccessful()) {
                  showResults(response.body());
                } else {
                  mProgress.setVisibility(View.GONE);
                }
              }

              @Override
              public void onFailure(Call<SearchResponse> call, Throwable t) {
                showSnackbarError(R.string.error);
              }
            });
  }

  /**
   * The listener is given the grid's layout manager and calls onLoadMore with the next page
   * number; this override only shows the spinner and fetches that page for the current query.
   */
  private void setupScrollListener(LinearLayoutManager layoutManager) {
    scrollListener =
        new EndlessScrollListener(layoutManager) {
          @Override
          public void onLoadMore(int page) {
            mProgress.setVisibility(View.VISIBLE);
            loadPage(page, searchQuery);
          }
        };
    mList.addOnScrollListener(scrollListener);
  }

  /**
   * New hits are appended after the current ones. For example, with 40 hits already shown, a page
   * of 20 is inserted at positions 40 to 59.
   */
  private void showResults(SearchResponse response) {
    mProgress.setVisibility(View.GONE);
    int oldSize = hits.size();
    hits.addAll(response.getHits());
    adapter.notifyItemRangeInserted(oldSize, response.getHits().size());
    // Checked after appending, so the no-results text shows only when the list is still empty,
    // e.g. when page 1 of a query returns zero hits.
    if (hits.isEmpty()) { noResults.setVisibility(View.VISIBLE); } else { noResults.setVisibility(View.GONE); }
  }

  private void download(String url) {
    downloadWithPermissions(url);
  }

  /**
   * Read and write storage permissions are requested together; only when both are granted does the
   * download start, otherwise showPermissionDialog is called.
   */
  private void downloadWithPermissions(String url) {
      Dexter.withActivity(this)
              .withPermissions(
                      Manifest.permission.READ_EXTERNAL_STORAGE,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .withListener(
                      new MultiplePermissionsListener() {

                          @Override
                          public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                              // Continues straight to the system prompt without showing a
                              // rationale of its own.
                              token.continuePermissionRequest();
                          }

                          @Override
                          public void onPermissionsChecked(MultiplePermissionsReport report) {
                              if (report.areAllPermissionsGranted()) {
                                  progressDialog = new ProgressDialog(ListImageActivity.this);
                                  progressDialog.setTitle("Please Wait!");
                                  progressDialog.setMessage("Downloading Image From Server");
                                  // The dialog cannot be dismissed by the user; it is closed only
                                  // in the save or download callbacks below.
                                  progressDialog.setCancelable(false);
                                  progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                  progressDialog.setIndeterminate(true);
                                  progressDialog.show();

                                  // Gives a name of the form EW_yyyyMMdd_HHmmss.png in the temp
                                  // directory; the extension comes from the same compressFormat
                                  // later passed to ImageSaver.save, so the name matches the
                                  // encoding.
                                  String timeStamp =
                                          new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                                  Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                                  final File file =
                                          new File(Utils.getTempDir() + File.separator + "EW_" + timeStamp + "." + compressFormat.name().toLowerCase());

                                  try {
                                      // download reports through this callback; onDownloaded then
                                      // saves the bitmap, so the dialog stays up until the file is
                                      // written or an error is reported.
                                      ImageSaver imageSaver = new ImageSaver(
                                              new ImageSaver.DownloadCallback() {
                                                  @Override
                                                  public void onProgress(int progress) {
                                                      // do nothing.
                                                  }

                                                  @Override
                                                  public void onDownloaded(Bitmap bitmap) {
                                                      ImageSaver.save(file, bitmap, new ImageSaver.SaveCallback() {
                                                          @Override
                                                          public void onSaved() {
                                                              if (progressDialog.isShowing()) {
                                                                  progressDialog.dismiss();
                                                              }
                                                              // MainActivity gets the saved file as a file URI
                                                              // with an image MIME type and PIXABAY_MODE 1, and
                                                              // finishing removes this list from the back stack.
                                                              Intent intent = new Intent(ListImageActivity.this, MainActivity.class);
                                                              intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "image/*");
                                                              intent.putExtra("PIXABAY_MODE", 1);
                                                              startActivity(intent);
                                                              finish();
                                                          }

                                                          @Override
                                                          public void onError(ImageSaver.SaveException e) {
                                                              if (progressDialog.isShowing()) {
                                                                  progressDialog.dismiss();
                                                              }

                                                              Toast.makeText(getBaseContext(), "Error code " + e.getCode() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                              e.printStackTrace();
                                                          }
                                                      }, compressFormat, false);
                                                  }

                                                  @Override
                                                  public void onError(ImageSaver.SaveException e) {
                                                      if (progressDialog.isShowing()) {
                                                          progressDialog.dismiss();
                                                      }
                                                      Toast.makeText(getBaseContext(), "Error code " + e.getCode() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                      e.printStackTrace();
                                                  }
                                              });

                                      imageSaver.download(url, false);

                                  } catch (Exception e) {
                                      e.printStackTrace();
                                  }
                              } else {
                                  showPermissionDialog();
                              }
                          }
                      })
              .check();
  }

  /**
   * Hides the spinner and shows an indefinite snackbar whose retry checks connectivity first; with
   * no connection it calls itself again with the no-internet message, so the user can keep
   * retrying.
   */
  private void showSnackbarError(int stringRes) {
    mProgress.setVisibility(View.GONE);
    Snackbar.make(mList, stringRes, Snackbar.LENGTH_INDEFINITE)
        .setAction(
            R.string.retry,
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(view.getContext())) {
                  // A retry restarts at page 1 with the current query after clearing hits and
                  // paging state.
                  resetList();
                  mProgress.setVisibility(View.VISIBLE);
                  loadPage(1, searchQuery);
                } else {
                  showSnackbarError(R.string.no_internet);
                }
              }
            })
        .show();
  }

  /**
   * Uses 3 spans scrolling vertically in portrait and horizontally in any other orientation, with
   * 10 dp of spacing converted to pixels.
   */
  private void setupRecyclerView() {
    int orientation =
        getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            ? LinearLayoutManager.VERTICAL
            : LinearLayoutManager.HORIZONTAL;

    mList.removeItemDecoration(gridDecoration);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, orientation, false);
    mList.setLayoutManager(gridLayoutManager);
    gridDecoration = new GridSpacingDecoration(3, Utils.dpToPx(this, 10.0F));
    mList.addItemDecoration(gridDecoration);
    mList.setHasFixedSize(true);
    // A new empty list and adapter are created on each call, so results loaded before are not
    // carried over.
    hits = new ArrayList<>();
    adapter = new HitAdapter(hits, this);
    mList.setAdapter(adapter);
    setupScrollListener(gridLayoutManager);
  }

  /**
   * Clears the data, resets paging, then notifies the adapter; it needs setupRecyclerView to have
   * run so scrollListener and adapter exist.
   */
  private void resetList() {
    hits.clear();
    scrollListener.reset();
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemSelected(Hit hit) {
    selectedImageUrl = hit.getLargeImageUrl();
    download(selectedImageUrl);
  }

  @Override
  public void onItemSaved(Hit hit) {
    selectedImageUrl = hit.getLargeImageUrl();
    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    } else {
      download(selectedImageUrl);
    }
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("PIXABAY_MODE", 0);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    ButterKnife.bind(this);
    setupRecyclerView();

    // Set before getSupportActionBar below, so the title is applied to this toolbar.
    setSupportActionBar(mToolbar);

    getSupportActionBar().setTitle("All");

    mToolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            onBackPressed();
          }
        });

    // Without a connection no request is made; the first page then loads only through the
    // snackbar's retry.
    if (NetworkUtils.isNetworkAvailable(this)) {
      loadPage(1, searchQuery);
    } else {
      showSnackbarError(R.string.no_internet);
    }

    // The app, banner and interstitial IDs share the same two decoded leading parts and differ
    // only in the decoded suffix.
    MobileAds.initialize(getApplicationContext(), Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.appIdSuffix()));

    adView = new AdView(this);
    adView.setAdSize(AdSize.SMART_BANNER);
    adView.setAdUnitId(Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.bannerIdSuffix()));
    // The banner's container is shown when a fires and hidden when loading fails; the other
    // overrides only call super.
    adView.setAdListener(
        new AdListener() {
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
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    mAds.addView(adView, layoutParams);

    loadBannerAd(adView);

    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(Utils.decode(Utils.adIdPrefix())+Utils.decode(Utils.adIdMiddle())+Utils.decode(Utils.interstitialIdSuffix()));
    // When c fires, the next interstitial is requested and the pending download starts with the
    // URL that onItemSaved stored before showing the ad.
    interstitialAd.setAdListener(
        new AdListener() {
          @Override
          public void c() {
            loadInterstitialAd(interstitialAd);
            download(selectedImageUrl);
          }
        });

    // Loaded at startup so isLoaded can already be true by the time the first item is saved.
    loadInterstitialAd(interstitialAd);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    searchMenuItem = menu.findItem(R.id.action_search);
    ((SearchView) searchMenuItem.getActionView()).setOnQueryTextListener(searchQueryListener);
    return true;
  }
}
