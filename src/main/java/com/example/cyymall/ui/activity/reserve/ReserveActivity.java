package com.example.cyymall.ui.activity.reserve;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 预定，extra status
 */
public class ReserveActivity extends AppCompatActivity {}
