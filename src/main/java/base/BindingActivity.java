package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Activity whose content view is the binding that getViewBinding makes. initViews and then
 * initObservers run once the content is set.
 */
public abstract class BindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    private VB binding;

    /**
     * True keeps the content below the status bar; a screen that draws under it returns false.
     */
    public boolean getHasDefaultStatusBar() {
        return true;
    }

    protected abstract VB getViewBinding();

    public VB getBinding() {
        return binding;
    }

    protected void initViews() {
    }

    protected void initObservers() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        binding.getRoot().setFitsSystemWindows(getHasDefaultStatusBar());
        setContentView(binding.getRoot());
        initViews();
        initObservers();
    }
}
