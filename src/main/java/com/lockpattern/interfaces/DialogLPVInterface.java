package com.lockpattern.interfaces;

public interface DialogLPVInterface {
}
