package com.norratia.app.browse;

// Marker item placed before the videos section of the home feed.
public class VideoSectionHeader {}
