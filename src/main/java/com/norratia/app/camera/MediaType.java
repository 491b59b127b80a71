/*
 * Distinguishes two kinds of media: video and voice.
 */
package com.norratia.app.camera;

enum MediaType
{
    VIDEO,
    VOICE
}
