// Stand-in for the unavailable com.xinqidian.adcommon library: the action a BindingCommand runs.
package com.xinqidian.adcommon.binding.command;

public interface BindingAction {
    void call();
}
