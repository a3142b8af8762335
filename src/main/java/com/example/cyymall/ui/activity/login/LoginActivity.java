package com.example.cyymall.ui.activity.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 登录
 */
public class LoginActivity extends AppCompatActivity {}
