package halloween.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The Halloween type's content: the grid of one category.
 */
public class FunHalloweenCategoryView extends RecyclerView {
    public FunHalloweenCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
