package com.mivevo.game;

/**
 * Each screen supplies its own per-frame calculation, drawing and key handling.
 */
public interface IGameScreen
{
	boolean Calc();
	void Draw();
	
	void Init(boolean param);
	void Exit(boolean param);

	void KeyPress(int keyCode);
	void KeyRelease(int keyCode);
}
