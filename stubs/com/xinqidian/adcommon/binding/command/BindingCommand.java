// Stand-in for the unavailable com.xinqidian.adcommon library: its BindingCommand, a click command a
// layout binds to a view (see ViewAdapter.onClickCommand).
package com.xinqidian.adcommon.binding.command;

public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
