/*
 * Mutable width and height, in pixels, of an encoder frame.
 */
package com.norratia.app.camera;

class FrameSize
{
    public int width = 0;
    public int height = 0;

    public FrameSize(int w, int h)
    {
        this.width = w;
        this.height = h;
    }
}
