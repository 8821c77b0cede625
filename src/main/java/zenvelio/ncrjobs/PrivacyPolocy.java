/*
 * Shows the privacy policy as HTML taken from a string resource in a WebView, and sets the
 * activity title while the view is built.
 */
package zenvelio.ncrjobs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class PrivacyPolocy extends Fragment {

    WebView webView;

    public PrivacyPolocy() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_privacy_polocy, container, false);

        getActivity().setTitle("Privacy Policy");

        webView = view.findViewById(R.id.privacy_page);

        // loadData takes the HTML text itself, not a URL. The content is the hello1 string
        // resource, declared as UTF-8 HTML.
        webView.loadData(getString(R.string.hello1), "text/html; charset=utf-8","utf-8");

        return view;
    }

}
