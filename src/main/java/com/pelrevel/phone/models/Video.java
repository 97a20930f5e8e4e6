package com.pelrevel.phone.models;

/**
 * Our abstraction of video concept.
 */
public class Video {
}
