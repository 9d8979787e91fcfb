/*
 * Declares what the navigation screen's view must offer a presenter: selecting a category, showing
 * loading, and taking loaded tab data.
 */
package app.navigation.contract;

import app.mvp.proxy.PresenterView;

import com.selvinor.SelneLio.model.IntroCategory;
import com.selvinor.SelneLio.model.MTopicCategory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NavigationView extends PresenterView {
    void selectCategory(IntroCategory category);

    void showLoading2();

    /**
     * The three lists are marked not null, so an empty list stands for no data.
     */
    void onDataLoaded(
            @NotNull List<String> tabs,
            @NotNull List<IntroCategory> tplCategories,
            @NotNull List<MTopicCategory> showCategories,
            Boolean bool
    );
}
