package com.norratia.app.browse;

// Marker item placed before the streams section of the home feed.
public class StreamSectionHeader {}
