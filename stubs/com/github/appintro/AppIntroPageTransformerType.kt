// Stand-in for AppIntro's AppIntroPageTransformerType: the page transformers offered (the app uses Parallax, which
// moves a slide's title, image and description at their own speeds while it is swiped).
package com.github.appintro

/**
 * Holds only Parallax, while the library also offers Fade, Zoom, Flow and others.
 */
sealed class AppIntroPageTransformerType {
    class Parallax(
        val titleParallaxFactor: Double = 1.0,
        val imageParallaxFactor: Double = -1.0,
        val descriptionParallaxFactor: Double = 2.0,
    ) : AppIntroPageTransformerType()
}
