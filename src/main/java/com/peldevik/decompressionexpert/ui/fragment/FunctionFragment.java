/*
 * Hosts the main unzip/zip screen: a two-page ViewPager whose page 0 is an UnZipFragment and page
 * 1 a ZipFragment, tied to a tab bar, plus header buttons and a floating button. Every button
 * handler checks the tracked tab index to decide which child fragment or activity to act on. Child
 * fragments report back through UnzipSuccessListener callbacks, which swap the header between its
 * normal buttons and a select-all/cancel bar. String events on the default EventBus switch pages
 * and refresh both lists. The bus registration made in initParam is removed in onDestroy.
 */
package com.peldevik.decompressionexpert.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.peldevik.decompressionexpert.R;
import com.peldevik.decompressionexpert.adapter.ViewPagerAdapter;
import com.peldevik.decompressionexpert.databinding.FragmentFunctionBinding;
import com.peldevik.decompressionexpert.ui.activity.FileListActivity;
import com.peldevik.decompressionexpert.ui.activity.ImportFileActivity;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two generic arguments supply the data-binding class for fragment_function and a plain
 * BaseViewModel; initVariableId returns 0.
 */
public class FunctionFragment extends BaseFragment<FragmentFunctionBinding, BaseViewModel> {
    private ViewPagerAdapter adapter;
    /**
     * Used only by the ivList button, so setListener must be called before that button can be
     * clicked.
     */
    private OpenDrawerLayoutListener listener;
    /**
     * Index of the selected tab, 0 for unzip and 1 for zip, matching the order pages are added in
     * initParam; it changes only in onTabSelected.
     */
    private int position = 0;
    /**
     * True while the selection bar is shown. toggleSelectionBar toggles it and hideAllSelect resets
     * it to false.
     */
    private boolean selectionBarShown;
    private ZipFragment zipFragment;
    private UnZipFragment unZipFragment;
    /**
     * Created on the thread that builds the fragment and used only to delay the refresh after a
     * zip success.
     */
    private Handler handler = new Handler();

    public void setListener(OpenDrawerLayoutListener listener) {
        this.listener = listener;
    }

    public static FunctionFragment newInstance() {
        return new FunctionFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_function;
    }

    @Override
    public void initParam() {
        super.initParam();
        // The isRegistered check keeps a second initParam call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Titles and fragments are added in the same order, so index 0 pairs "unzip_file" with
        // UnZipFragment and index 1 pairs "zip_file" with ZipFragment.
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.unzip_file));
        titles.add(getString(R.string.zip_file));
        unZipFragment = UnZipFragment.newInstance();
        zipFragment = ZipFragment.newInstance();
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(unZipFragment);
        fragments.add(zipFragment);
        // The child fragment manager ties the page fragments' lifecycle to this fragment rather
        // than to the host activity.
        adapter = new ViewPagerAdapter(getChildFragmentManager(),fragments,titles);
    }

    @Override
    public void initData() {
        // initClick dereferences zipFragment and unZipFragment, so it depends on initParam having
        // created them first.
        super.initData();
        binding.viewPager.setAdapter(adapter);
        binding.tablayout.setupWithViewPager(binding.viewPager);
        initClick();
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    /**
     * Wires every click and callback; each handler branches on position with two separate ifs, so
     * any index other than 0 or 1 makes it do nothing.
     */
    private void initClick() {

        binding.btnFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the unzip tab the file list is opened in "zip" mode flagged as coming from
                // the unzip page; on the zip tab the import screen opens instead.
                if (position==0){
                    Intent intent = new Intent(getContext(), FileListActivity.class);
                    intent.putExtra("type", "zip");
                    intent.putExtra("fromUnzipFragment", true);
                    startActivity(intent);
                }
                if (position==1){
                    startActivity(new Intent(getContext(), ImportFileActivity.class));
                }
            }
        });

        // ivAdd repeats the floating button's choice exactly, giving two entry points to the same
        // action.
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    Intent intent = new Intent(getContext(), FileListActivity.class);
                    intent.putExtra("type", "zip");
                    intent.putExtra("fromUnzipFragment", true);
                    startActivity(intent);
                }
                if (position == 1) {
                    startActivity(new Intent(getContext(), ImportFileActivity.class));
                }
            }
        });

        binding.ivList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.open();
            }
        });

        binding.tablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                position = tab.getPosition();
                binding.viewPager.setCurrentItem(tab.getPosition());
                // Closing the selection bar on every tab change keeps a bar opened for one list
                // from staying up over the other.
                hideAllSelect();
                if (position==0){
                    // The floating button icon follows the tab: the unzip tab gets
                    // import_icon_unzip and the zip tab gets jieya_icon_zip.
                    binding.btnFloat.setImageDrawable(getResources().getDrawable(R.drawable.import_icon_unzip));
                }
                if (position == 1) {
                    binding.btnFloat.setImageDrawable(getResources().getDrawable(R.drawable.jieya_icon_zip));
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        binding.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 1) {
                    // Edit goes only to the fragment on the visible tab.
                    zipFragment.edit();
                }
                if (position == 0) {
                    unZipFragment.edit();
                }
            }
        });

        // On success() the selection bar closes at once. The unzip list is refreshed and the pager
        // moves to tab 0 only after a 500 ms delay.
        zipFragment.setUnzipSuccessListener(new ZipFragment.UnzipSuccessListener() {
            @Override
            public void success() {
                hideAllSelect();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unZipFragment.refreshData();
                        binding.viewPager.setCurrentItem(0);
                    }
                }, 500);
            }

            @Override
            public void delete() {
                hideAllSelect();
            }

            @Override
            public void show() {
                // show() toggles rather than forces the bar open, so a second show() without a
                // delete or success in between hides it again.
                toggleSelectionBar();
            }
        });

        // The unzip page reuses ZipFragment's callback type; here success() only closes the bar,
        // with no refresh or page change.
        unZipFragment.setListener(new ZipFragment.UnzipSuccessListener() {
            @Override
            public void success() {
                hideAllSelect();
            }

            @Override
            public void delete() {
                hideAllSelect();
            }

            @Override
            public void show() {
                toggleSelectionBar();
            }
        });

        binding.tvAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    unZipFragment.allSelect();
                }
                if (position == 1) {
                    zipFragment.allSelect();
                }

            }
        });

        // Cancel first refreshes the list on the current tab, then restores the normal header.
        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    unZipFragment.refreshData();
                }
                if (position == 1) {
                    zipFragment.refreshData();
                }
                hideAllSelect();
            }
        });


    }


    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    /**
     * Forces the normal header: select-all and cancel become INVISIBLE, so they keep their layout
     * space, and edit, list, add and the floating button are shown.
     */
    private void hideAllSelect() {
        binding.tvAllSelect.setVisibility(View.INVISIBLE);
        binding.tvCancle.setVisibility(View.INVISIBLE);
        binding.tvEdit.setVisibility(View.VISIBLE);
        binding.ivList.setVisibility(View.VISIBLE);
        binding.ivAdd.setVisibility(View.VISIBLE);
        binding.btnFloat.setVisibility(View.VISIBLE);
        selectionBarShown = false;
    }

    /**
     * Flips between the normal header and the selection bar; the two states show exactly opposite
     * sets of the same six views.
     */
    private void toggleSelectionBar() {
        if (selectionBarShown) {
            binding.tvAllSelect.setVisibility(View.INVISIBLE);
            binding.tvCancle.setVisibility(View.INVISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            binding.tvEdit.setVisibility(View.VISIBLE);
            binding.ivList.setVisibility(View.VISIBLE);
            binding.btnFloat.setVisibility(View.VISIBLE);
            selectionBarShown = false;
        } else {
            binding.tvAllSelect.setVisibility(View.VISIBLE);
            binding.tvCancle.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.INVISIBLE);
            binding.tvEdit.setVisibility(View.INVISIBLE);
            binding.ivList.setVisibility(View.INVISIBLE);
            binding.btnFloat.setVisibility(View.INVISIBLE);
            selectionBarShown = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosition(String str) {
        if ("success".equals(str)) {
            // "success" moves to the zip page (index 1), "unzip_success" to the unzip page (index
            // 0); both refresh the two lists.
            binding.viewPager.setCurrentItem(1);
            zipFragment.refreshData();
            unZipFragment.refreshData();
        }
        if ("unzip_success".equals(str)) {
            binding.viewPager.setCurrentItem(0);
            zipFragment.refreshData();
            unZipFragment.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, matching the guarded registration in initParam.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Implemented by the host to open its drawer when the ivList button is clicked.
     */
    public interface OpenDrawerLayoutListener {
        void open();
    }

}
