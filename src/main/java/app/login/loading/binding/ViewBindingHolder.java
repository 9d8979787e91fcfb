/*
 * Deprecated holder that binds its target through ButterKnife when constructed and keeps the
 * returned Unbinder in a public field.
 */
package app.login.loading.binding;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.ViewBinder;

@Deprecated
public class ViewBindingHolder {
    public Unbinder unbinder;

    public ViewBindingHolder(ViewBinder target) {
        unbinder = ButterKnife.a(target);
    }
}
