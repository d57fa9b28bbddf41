package com.garvatro.citibike.controllers

import android.graphics.Bitmap

/**
 * Wrapper around each state that a user's profile image can be originating from
 * LoggedOut:
 *        At this stage a user is not logged in, so we always show the default profile image.
 * LoggedInDefault:
 *        A user with no Profile Image. This is taken to mean:
 *          (1) they don't have one, but are logged into the app
 *        or
 *          (2) they have tried to upload an image but have lost it due to something going wrong.
 * UserImage:
 *        A user with a profile image. This still may not be the most up-to-date
 */
sealed class ProfileImage {
    /**
     * Each state is a plain class rather than an object, so compare states by type, not by
     * equality.
     */
    class LoggedOut : ProfileImage()
    class LoggedInDefault : ProfileImage()
    /**
     * The bitmap is held by reference, not copied.
     */
    class UserImage(val image: Bitmap) : ProfileImage()
}
