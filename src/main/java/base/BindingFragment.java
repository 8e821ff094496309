/*
 * Fragment base whose view comes from the binding a subclass builds in createBinding. onCreateView
 * stores that binding and hands its root to the fragment, and onViewCreated then calls initViews
 * and initObservers, in that order.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment whose view is the binding that createBinding makes. initViews and then initObservers
 * run once the view is created.
 */
public abstract class BindingFragment<VB extends ViewBinding> extends Fragment {
    /**
     * Null until onCreateView has run; getBinding returns it as it is.
     */
    private VB binding;

    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    public VB getBinding() {
        return binding;
    }

    protected void initViews() {
    }

    protected void initObservers() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before observers, so an observer that fires at once finds them ready.
        initViews();
        initObservers();
    }
}
