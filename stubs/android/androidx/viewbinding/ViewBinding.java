// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here):
// the one method that the app's generated-style binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
