package com.torronex.http.entity;

import java.io.Serializable;

/**
 * Base of the reply items; Serializable so that a CourseInfo can travel in an Intent.
 */
public class BaseModel implements Serializable {
}
