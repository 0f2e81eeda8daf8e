package com.zendania.DaDa.events.http;

/**
 * 上传照片*/
public class EventUploadPhoto {

}
