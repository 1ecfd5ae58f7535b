/*
 * SPLASH is the only screen, logged under the class string it carries.
 */
package tracking

/** The screens reported to analytics, with the class name each is logged under. */
enum class ScreenInfo(val screenClass: String) {
    SPLASH("SplashDialog")
}
