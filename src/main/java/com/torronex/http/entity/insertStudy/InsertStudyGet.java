package com.torronex.http.entity.insertStudy;

import com.torronex.http.entity.special.ResultBean1;

/**
 * Reply of inertToBeStudiedUseWeicatApp (course put in the to-be-studied list): {code, message, data:{result, message}}.
 */
public class InsertStudyGet extends ResultBean1 {
}
