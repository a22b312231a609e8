package com.example.authlibrary.bean;

/**
 * NORMAL returns the image package itself; THIRD and LAND_VIDEO (with a video) compare it on the
 * server.
 */
public enum AuthEnum {
    NORMAL, THIRD, LAND_VIDEO
}
