// kotlinx.android.synthetic for layout fragment_guild_page: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.fragment_guild_page

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

val Activity.lottieAnim: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.lottieAnim)
val Fragment.lottieAnim: com.airbnb.lottie.LottieAnimationView get() = requireView().findViewById(R.id.lottieAnim)
val View.lottieAnim: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.lottieAnim)
