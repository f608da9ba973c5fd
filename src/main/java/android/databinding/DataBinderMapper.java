/*
 * Maps between layouts and their generated binding classes in both directions. getLayoutId turns
 * the tag that the build step writes on a layout's root view into the layout id, and getDataBinder
 * turns that id plus the inflated root into a binding by calling the matching class's static bind.
 * Both switches list the same thirteen layouts, so a layout added to one switch but not the other
 * gets 0 or null instead of a binding. convertBrIdToString gives the name for a binding variable
 * id, and TARGET_MIN_SDK records the app's minimum API level for the runtime.
 */
package android.databinding;

import android.view.View;

import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.databinding.ActivityFileDetailBinding;
import com.peldevik.decompressionexpert.databinding.ActivityImportFileBinding;
import com.peldevik.decompressionexpert.databinding.ActivityMainBinding;
import com.peldevik.decompressionexpert.databinding.ActivityRegistBinding;
import com.peldevik.decompressionexpert.databinding.ActivityUnzipBinding;
import com.peldevik.decompressionexpert.databinding.ActivityZipFileBinding;
import com.peldevik.decompressionexpert.databinding.FragmentFunctionBinding;
import com.peldevik.decompressionexpert.databinding.FragmentMyBinding;
import com.peldevik.decompressionexpert.databinding.FragmentNewMineBinding;
import com.peldevik.decompressionexpert.databinding.FragmentTransmissionBinding;
import com.peldevik.decompressionexpert.databinding.FragmentUnZipBinding;
import com.peldevik.decompressionexpert.databinding.FragmentViBinding;
import com.peldevik.decompressionexpert.databinding.FragmentZipBinding;

/**
 * The layout-to-binding mapper that the data binding build step generates into every app: the
 * runtime's DataBindingUtil asks it which binding class belongs to an inflated layout.
 */
class DataBinderMapper {
    /** The app's minSdkVersion, read by ViewDataBinding. */
    final static int TARGET_MIN_SDK = 26;

    /**
     * Each case passes the root view to that class's bind. bind checks the root tag again and
     * throws a RuntimeException if the tag is not that layout's "_0" tag, so a view from the wrong
     * layout fails at once instead of getting the wrong binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_file_detail:
                return ActivityFileDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_import_file:
                return ActivityImportFileBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_regist:
                return ActivityRegistBinding.bind(view, bindingComponent);
            case R.layout.activity_unzip:
                return ActivityUnzipBinding.bind(view, bindingComponent);
            case R.layout.activity_zip_file:
                return ActivityZipFileBinding.bind(view, bindingComponent);
            case R.layout.fragment_function:
                return FragmentFunctionBinding.bind(view, bindingComponent);
            case R.layout.fragment_my:
                return FragmentMyBinding.bind(view, bindingComponent);
            case R.layout.fragment_new_mine:
                return FragmentNewMineBinding.bind(view, bindingComponent);
            case R.layout.fragment_transmission:
                return FragmentTransmissionBinding.bind(view, bindingComponent);
            case R.layout.fragment_un_zip:
                return FragmentUnZipBinding.bind(view, bindingComponent);
            case R.layout.fragment_vi:
                return FragmentViBinding.bind(view, bindingComponent);
            case R.layout.fragment_zip:
                return FragmentZipBinding.bind(view, bindingComponent);
        }
        // Any layout id outside the thirteen cases, such as a plain layout with no data binding,
        // ends here, and the caller gets no binding for that view.
        return null;
    }

    /**
     * All thirteen layouts have a single root view, so this overload is never given a layout it
     * knows and always returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of this app has merge roots, so none binds several views.
        return null;
    }

    /**
     * The "_0" suffix marks the root view of the layout's only configuration. Any string not
     * listed here falls through to 0, which is never a valid resource id, so callers can treat 0
     * as "not a binding layout".
     */
    int getLayoutId(String tag) {
        // The null check has to come first, because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_file_detail_0":
                return R.layout.activity_file_detail;
            case "layout/activity_import_file_0":
                return R.layout.activity_import_file;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_regist_0":
                return R.layout.activity_regist;
            case "layout/activity_unzip_0":
                return R.layout.activity_unzip;
            case "layout/activity_zip_file_0":
                return R.layout.activity_zip_file;
            case "layout/fragment_function_0":
                return R.layout.fragment_function;
            case "layout/fragment_my_0":
                return R.layout.fragment_my;
            case "layout/fragment_new_mine_0":
                return R.layout.fragment_new_mine;
            case "layout/fragment_transmission_0":
                return R.layout.fragment_transmission;
            case "layout/fragment_un_zip_0":
                return R.layout.fragment_un_zip;
            case "layout/fragment_vi_0":
                return R.layout.fragment_vi;
            case "layout/fragment_zip_0":
                return R.layout.fragment_zip;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Only variable id 1 (the view model) is named here. Id 4, the version that
        // ActivityMainBinding and FragmentMyBinding also take, gives null.
        return id == 1 ? "BaseViewModel" : null;
    }
}
