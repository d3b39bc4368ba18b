/*
 * Shows the app's version in a bottom sheet by looking up the installed package's version name and
 * writing it, prefixed with "Versi", into the version label. The factory stores one string
 * argument that onCreate reads back into title, so instances should come from newInstance rather
 * than the bare constructor.
 */
package id.delta.edge.view;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import id.delta.edge.R;

public class AboutDialog extends BottomSheetDialogFragment {

    String versionName;
    String title;

    public AboutDialog() { }

    public static AboutDialog newInstance(String strArg) {
        AboutDialog f = new AboutDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("string", strArg);
        f.setArguments(args);
        return f;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.content_about, container, false);

        try {
            // Reads versionName for the app's own package; if the lookup throws, the field keeps
            // its previous value.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) v.findViewById(R.id.mVersi)).setText("Versi " + versionName);
        return v;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("string");
    }
}
