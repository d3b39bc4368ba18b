/*
 * Presents a bottom sheet with a gallery row and a Pixabay row and passes the choice to the
 * hosting activity. onAttach captures the activity as a MenuListener, and ButterKnife binds the
 * two rows in onCreateView. The generated binding routes their clicks to onItemClicked, which
 * calls the matching callback and then closes the sheet.
 */
package id.delta.edge.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.delta.edge.R;

public class DialogMenu extends BottomSheetDialogFragment {

    @BindView(R.id.mGallery)
    LinearLayout mGallery;

    @BindView(R.id.mPixabay)
    LinearLayout mPixabay;

    MenuListener listener;

    /**
     * Implemented by the host activity; each method runs once per matching tap, before the sheet
     * is dismissed.
     */
    public interface MenuListener {
        void onGalleryClicked();
        void onPixabayClicked();
    }

    public DialogMenu() {
    }

    public static DialogMenu newInstance(String strArg) {
        DialogMenu f = new DialogMenu();
        Bundle args = new Bundle();
        args.putString("string", strArg);
        f.setArguments(args);
        return f;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.content_menu, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement MenuListener fails here at attach time rather than
            // later on a click.
            listener = (MenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MainPresenter");
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.mGallery, R.id.mPixabay})
    public void onItemClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.mGallery:
                listener.onGalleryClicked();
                break;
            case R.id.mPixabay:
                listener.onPixabayClicked();
                break;
            // Views other than the two rows return early, so the sheet stays open.
            default:
                return;
        }
        dismiss();
    }
}
