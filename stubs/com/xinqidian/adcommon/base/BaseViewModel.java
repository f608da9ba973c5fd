// Stand-in for the unavailable com.xinqidian.adcommon library: the base view model of its MVVM
// screens. finish() closes the owning screen, which BaseActivity/BaseFragment watch for.
package com.xinqidian.adcommon.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class BaseViewModel extends AndroidViewModel {

    /** Set to true by finish(); the owning BaseActivity/BaseFragment finishes its activity. */
    final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** Closes the screen that owns this view model. Call on the main thread. */
    public void finish() {
        finishEvent.setValue(true);
    }
}
