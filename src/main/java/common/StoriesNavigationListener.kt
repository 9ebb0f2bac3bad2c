package common

/**
 * Implemented by StoriesActivity: a story fragment (app.draralio.StoriesFragment) asks it to move
 * to the next or previous story when the user taps past the last or first step.
 */
interface StoriesNavigationListener {
    fun goToNextStory()
    fun goToPreviousStory()
}
