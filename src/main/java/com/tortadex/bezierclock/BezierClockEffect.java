package com.tortadex.bezierclock;

import com.tortadex.LiveEffect;

/** Clock layer. Its drawing is not part of this code base, so it draws nothing. */
public class BezierClockEffect extends LiveEffect {
}
